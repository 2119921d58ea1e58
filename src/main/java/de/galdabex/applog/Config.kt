package de.galdabex.applog

import android.content.Context
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * Settings of the event logging; events are posted to url + eventsEndpoint.
 * A negative maxRetries means unlimited attempts.
 */
class Config @JvmOverloads constructor(
  val context: Context,
  val url: String,
  val projectId: String,
  val eventsEndpoint: String = "/events",
  val versionName: String = getVersionName(context),
  val maxRetries: Int = 3,
  val enabled: Boolean = true,
  val logToConsole: Boolean = false,
  val interceptors: List<Interceptor> = emptyList()
) {
  /**
   * The constructor parameters are assigned before this initializer runs, so the builder already
   * sees them through this.
   */
  val client: OkHttpClient = OkHttpClient.Builder().addConfigInterceptors(this).build()
}
