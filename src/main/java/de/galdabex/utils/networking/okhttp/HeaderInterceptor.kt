package de.galdabex.utils.networking.okhttp

import android.content.Context
import de.galdabex.utils.extensions.exhaustive
import de.galdabex.utils.extensions.getPersistentDeviceId
import de.galdabex.utils.networking.okhttp.Headers.*
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import timber.log.Timber
import java.io.IOException
import java.util.UUID

/**
 * An interceptor that adds default headers to requests.
 *
 * @constructor Create empty Header interceptor
 */
class HeaderInterceptor @Deprecated("You should use the constructor(Context) if possible") constructor() : Interceptor {

    /**
     * Keyed by header name, so setting the same name twice keeps only the last value.
     */
    private val headers = mutableMapOf<String, String>()
    var applicationContext: Context? = null
        set(value) {
            // Only the application context is kept, so an Activity or other short-lived context
            // passed in is not held by the interceptor.
            field = value?.applicationContext
        }
    var attachRequestId: Boolean = false

    /**
     * Create a Header interceptor with a context, used for generating default headers.
     * You should have a look at [setAutomatically] if you don't provide context.
     *
     * @param ctx The context used for generating default headers
     */
    constructor(ctx: Context) : this() {
        applicationContext = ctx
    }

    /**
     * Automatically sets some default headers.
     *
     * Following headers are supported:
     * - [Headers.XAppName]
     * - [Headers.XAppVersion]
     * - [Headers.XUserAgent]
     * - [Headers.XDeviceId]
     * - [Headers.XDeviceVendorName]
     * - [Headers.XDeviceModelName]
     * - [Headers.XOsName]
     * - [Headers.XOsVersion]
     * - [Headers.Accept]
     * - [Headers.XRequestId]
     */
    fun setAutomatically(list: List<Headers>) {
        // Read once into a local so the null checks below smart-cast it for the rest of the loop.
        val context = this.applicationContext
        list.forEach {
            when (it) {
                Headers.XAppName -> {
                    // Context-dependent headers fail with IllegalStateException when no context
                    // was given; headers earlier in the list stay set.
                    checkNotNull(context) {"setContext() needs to be called for header $it"}
                    setHeader(it, context.packageName)
                }
                Headers.XAppVersion -> {
                    checkNotNull(context) {"setContext() needs to be called for header $it"}
                    setHeader(it, context.packageManager.getPackageInfo(context.packageName, 0).versionName)
                }
                Headers.XUserAgent -> {
                    checkNotNull(context) {"setContext() needs to be called for header $it"}
                    val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                    // longVersionCode exists only from API 28 (P); older devices fall back to the
                    // int versionCode.
                    val versionCode = if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) packageInfo.longVersionCode else packageInfo.versionCode
                    // The label is reduced to printable ASCII (space to tilde), so a label such as
                    // "Äpp 2" becomes "pp 2" and non-ASCII characters cannot reach the header
                    // value.
                    setHeader(it, """${context.applicationInfo.loadLabel(context.packageManager).asSequence().filter { c -> c in ' '..'~' }.joinToString("")}/${packageInfo.versionName} (${context.packageName}; build:$versionCode; Android ${android.os.Build.VERSION.RELEASE}) OkHttp/4.9.1""")
                }
                Headers.XDeviceId -> {
                    checkNotNull(context) {"setContext() needs to be called for header $it"}
                    setHeader(it, context.getPersistentDeviceId())
                }
                Headers.XDeviceVendorName -> {
                    setHeader(it, android.os.Build.MANUFACTURER)
                }
                Headers.XDeviceModelName -> {
                    setHeader(it, android.os.Build.MODEL.trim())
                }
                Headers.XOsName -> {
                    setHeader(it, "Android")
                }
                Headers.XOsVersion -> {
                    setHeader(it, "${android.os.Build.VERSION.SDK_INT}")
                }
                Headers.Accept -> {
                    setHeader(it, "application/json")
                }
                Headers.XRequestId -> {
                    // No value is stored here; applyHeaders creates a fresh UUID for every request
                    // instead.
                    this.attachRequestId = true
                }
            }.exhaustive()
        }
    }

    /**
     * Set header.
     *
     * @param name The name of the header
     * @param value The value of the header
     */
    fun setHeader(name: String, value: String?) {
        // A null value removes the header; removing one that was never set only logs a warning.
        if(value == null) {
            if(headers.remove(name) == null) {
                Timber.w("Attempted to unset Header '$name' but it was not set.")
            }
        } else {
            headers[name] = value
        }
    }

    /**
     * Set header.
     *
     * @param header The header to set
     * @param value The value
     */
    fun setHeader(header: Headers, value: String?) {
        setHeader(header.headerName, value)
    }

    /**
     * Set automatically.
     *
     * @param list The headers to set
     * @see setAutomatically(List)
     */
    fun setAutomatically(vararg list: Headers) {
        setAutomatically(list.toList())
    }

    /**
     * Get header.
     *
     * @param header The header to get
     * @return The value of the header
     */
    fun getHeader(header: Headers) = headers[header.headerName]

    var appName
        get() = getHeader(XAppName)
        set(value) = setHeader(XAppName, value)
    var appVersion
        get() = getHeader(XAppVersion)
        set(value) = setHeader(XAppVersion, value)
    var userAgent
        get() = getHeader(XUserAgent)
        set(value) = setHeader(XUserAgent, value)


    var deviceId
        get() = getHeader(XDeviceId)
        set(value) = setHeader(XDeviceId, value)
    var deviceVendorName
        get() = getHeader(XDeviceVendorName)
        set(value) = setHeader(XDeviceVendorName, value)
    var deviceModelName
        get() = getHeader(XDeviceModelName)
        set(value) = setHeader(XDeviceModelName, value)
    var osName
        get() = getHeader(XOsName)
        set(value) = setHeader(XOsName, value)
    var osVersion
        get() = getHeader(XOsVersion)
        set(value) = setHeader(XOsVersion, value)

    var accept
        get() = getHeader(Accept)
        set(value) = setHeader(Accept, value)

    /**
     * Returns a new request; the one passed in is left unchanged.
     */
    fun applyHeaders(request: Request) : Request {
        // append headers
        return request.newBuilder().apply{
            headers.forEach { (key, value) ->
                if(request.header(key) == null) {
                    header(key, value)
                }
            }

            // A request id that is already present is kept, so retries can reuse the same id.
            if(attachRequestId && request.header(Headers.XRequestId.headerName) == null) {
                header(Headers.XRequestId.headerName, UUID.randomUUID().toString())
            }
        }.build()
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        return chain.proceed(applyHeaders(request))
    }

    companion object {
        /**
         * Headers to include without calling `setContext()` first,
         * namely vendor, model, OS name, OS version, accept and the request id.
         *
         * @see setAutomatically(List)
         */
        val CONTEXTLESS_DEFAULT_HEADERS = listOf(
                XDeviceVendorName,
                XDeviceModelName,
                XOsName,
                XOsVersion,
                Accept,
                XRequestId
        )

        /**
         * Headers to include automatically, requires a call to `setContext()` first.
         *
         * @see setAutomatically(List)
         */
        val ALL_DEFAULT_HEADERS = listOf(
                XAppName,
                XAppVersion,
                XUserAgent,
                XDeviceId,
                XDeviceVendorName,
                XDeviceModelName,
                XOsName,
                XOsVersion,
                Accept,
                XRequestId
        )
    }
}
