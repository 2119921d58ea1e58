package de.galdabex.utils.networking.okhttp

/**
 * Headers that [HeaderInterceptor] can set; headerName is the HTTP header name.
 */
enum class Headers(val headerName: String) {
  Accept("Accept"),
  /**
   * headerName is what is sent; the constant name is only the Kotlin identifier.
   */
  XRequestId("X-Request-Id"),
  XAppName("X-App-Name"),
  XAppVersion("X-App-Version"),
  XDeviceId("X-Device-Id"),
  XDeviceModelName("X-Device-Model-Name"),
  XDeviceVendorName("X-Device-Vendor-Name"),
  XOsName("X-Os-Name"),
  XOsVersion("X-Os-Version"),
  XUserAgent("X-User-Agent")
}
