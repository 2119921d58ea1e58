/*
 * Posts one logged event to the server as JSON from a WorkManager job. LogItem.send packs the
 * event fields, routing values and a retry limit into the input data. doWork reads them back,
 * posts the body with identity headers through the client from Applog.config, and checks the limit
 * against WorkManager's attempt counter before sending and after each failure.
 */
package de.galdabex.applog

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class EventWorker(appContext: Context, workerParams: WorkerParameters) :
  Worker(appContext, workerParams) {

  // A negative maxRetries means unlimited attempts
  private fun wantToTry(maxRetries: Int): Boolean {
    // runAttemptCount starts at 0, so with maxRetries 2, runs 0, 1 and 2 go ahead and no fourth
    // run sends.
    return maxRetries < 0 || runAttemptCount <= maxRetries
  }

  private fun wantToRetry(maxRetries: Int): Boolean {
    // Strictly less than: with maxRetries 2, failures on runs 0 and 1 retry and a failure on run 2
    // is final; with the default 0 the first failure is final.
    return maxRetries < 0 || runAttemptCount < maxRetries
  }

  override fun doWork(): Result {
    // Without a config the job retries, and this happens before the attempt limit is checked.
    val config = Applog.config ?: return Result.retry()

    val name = inputData.getString(EVENT_PAYLOAD_NAME) ?: return Result.failure()
    val timestamp = inputData.getString(EVENT_PAYLOAD_TIMESTAMP) ?: return Result.failure()
    val uuid = inputData.getString(EVENT_PAYLOAD_UUID) ?: return Result.failure()
    val versionName = inputData.getString(EVENT_PAYLOAD_VERSION_NAME) ?: return Result.failure()
    val fullUrl = inputData.getString(EVENT_PAYLOAD_FULL_URL) ?: return Result.failure()
    val projectId = inputData.getString(EVENT_PAYLOAD_PROJECT_ID) ?: return Result.failure()
    val packageName = inputData.getString(EVENT_PAYLOAD_PACKAGE_NAME) ?: return Result.failure()

    val maxRetries = inputData.getInt(EVENT_MAX_RETRIES, 0)

    if (!wantToTry(maxRetries)) {
      return Result.failure()
    }

    val payload = JSONObject()
    // keyValueMap holds every input entry, including the name, timestamp, URL and retry limit, so
    // these also land in the payload, the limit as a string.
    for ((k, v) in inputData.keyValueMap) {
      payload.put(k, v.toString())
    }

    val json = JSONObject()
    json.put(EVENT_NAME, name)
    json.put(EVENT_TIMESTAMP, timestamp)
    json.put(EVENT_PAYLOAD, payload)

    val mediaType = "application/json; charset=utf-8".toMediaType()
    val body = json.toString().toRequestBody(mediaType)
    val request = Request.Builder()
      .header(HEADER_UUID, uuid)
      .header(HEADER_VERSION_NAME, versionName)
      .header(HEADER_PROJECT_ID, projectId)
      .header(HEADER_PACKAGE_NAME, packageName)
      .url(fullUrl)
      .post(body)
      .build()

    val response = try {
      config.client.newCall(request).execute()
    } catch (e: java.io.IOException) {
      return if (wantToRetry(maxRetries)) Result.retry() else Result.failure()
    }

    val responseBody = response.body
    if (!response.isSuccessful) {
      responseBody?.close()
      return if (wantToRetry(maxRetries)) {
        Result.retry()
      } else {
        Result.failure()
      }
    }

    responseBody?.close()

    return Result.success()
  }
}

/**
 * Adds the config's interceptors in list order and returns the same builder so calls can be
 * chained.
 */
fun OkHttpClient.Builder.addConfigInterceptors(config: Config): OkHttpClient.Builder {
  for (interceptor in config.interceptors) {
    this.addInterceptor(interceptor)
  }
  return this
}
