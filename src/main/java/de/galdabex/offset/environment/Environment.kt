package de.galdabex.offset.environment

import de.galdabex.offset.BaseEnvironment

/**
 * Every endpoint value is fixed at compile time, so changing one means editing this class.
 */
class Environment: BaseEnvironment {
    private val baseUrl = "https://app-backend.acme-store.example"
    /**
     * Has no scheme, unlike the other URLs, so callers must not treat it as a full URL.
     */
    private val recipeBaseUrl = "acme-store.example/recipes/"
    private val shopUrl = "https://acme-store.example/mobile-app-5scr33n?app_shop=1"
    private val memberAreaUrl = "https://acme-store-shop.example/pages/app-user"
    /**
     * Same host as baseUrl but under v1, while the recipe API uses v2.
     */
    private val analyticsUrl = "https://app-backend.acme-store.example/apis/main/v1"
    private val pushTopicAll = "production.android.all"

    override fun getBaseUrl() = baseUrl

    override fun getRecipeBaseUrl():String = recipeBaseUrl

    override fun getShopUrl():String = shopUrl

    override fun getMemberAreaUrl():String = memberAreaUrl

    override fun getAnalyticsUrl(): String = analyticsUrl

    override fun getPushTopicAll(): String = pushTopicAll

}
