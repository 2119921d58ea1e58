package de.galdabex.offset.environment

import de.galdabex.offset.BaseEnvironment

/**
 * Every endpoint value is fixed at compile time, except that the system property
 * [BACKEND_PROPERTY] (scheme and host, e.g. http://127.0.0.1:8080), when set, replaces the
 * backend's scheme and host in [baseUrl] and [analyticsUrl].
 */
class Environment: BaseEnvironment {
    override val baseUrl = backend("https://app-backend.acme-store.example")
    /**
     * Has no scheme, unlike the other URLs, so callers must not treat it as a full URL.
     */
    override val recipeBaseUrl = "acme-store.example/recipes/"
    override val shopUrl = "https://acme-store.example/mobile-app-5scr33n?app_shop=1"
    override val memberAreaUrl = "https://acme-store-shop.example/pages/app-user"
    /**
     * Same host as baseUrl but under v1, while the recipe API uses v2.
     */
    override val analyticsUrl = backend("https://app-backend.acme-store.example/apis/main/v1")
    override val pushTopicAll = "production.android.all"

    private fun backend(url: String) =
        System.getProperty(BACKEND_PROPERTY)?.let { url.replace(Regex("^https://[^/]+"), it) } ?: url

    companion object {
        const val BACKEND_PROPERTY = "offset.backend"
    }
}
