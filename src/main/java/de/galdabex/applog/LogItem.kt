/*
 * Collects one event's name and parameters and hands them to WorkManager for upload. The add
 * methods fill a string map and return the item for chaining. send merges global tags with these
 * parameters, adds a timestamp, an event ID and settings from Applog.config, and enqueues an
 * EventWorker job that waits for a network connection.
 */
package de.galdabex.applog

import android.util.Log
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkRequest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit

class LogItem(private val eventName: String) {
  private val params = HashMap<String, String>()

  fun addParam(key: String, value: String): LogItem {
    params[key] = value
    return this
  }

  fun addParam(key: Parameters, value: String): LogItem {
    params[key.toString()] = value
    return this
  }

  fun addParam(key: Parameters, value: Actions): LogItem {
    params[key.toString()] = value.toString()
    return this
  }

  fun addParam(key: String, value: Actions): LogItem {
    params[key] = value.toString()
    return this
  }

  fun addParams(items: Map<String, String>): LogItem {
    params.putAll(items)
    return this
  }

  fun send() {
    val config = Applog.config ?: return;

    // Console logging runs before the enabled check, so events are still logged locally when
    // sending is off.
    if (config.logToConsole) {
      Log.d(LOGGING_TAG, "[${Date()}] Logged event '$eventName' with params $params")
    }

    if (!config.enabled) {
      return
    }

    val constraints = Constraints.Builder()
      .setRequiredNetworkType(NetworkType.CONNECTED)
      .build()

    val dataBuilder = Data.Builder()
    // Keys starting with '_' are kept out of the payload
    for ((k, v) in (Applog.tags + params).entries) {
      if (k.startsWith('_')) {
        continue
      }
      dataBuilder.putString(k.lowercase(Locale.getDefault()), v)
    }

    // These fixed fields are written after the user entries, so a parameter whose lowercased key
    // matches one of them is overwritten.
    dataBuilder.putString(EVENT_PAYLOAD_NAME, eventName.lowercase(Locale.getDefault()))
    // Example output: 2024-05-01T13:45:12.345+02:00, in the device's default zone, with Latin
    // digits whatever the device's language.
    dataBuilder.putString(
      EVENT_PAYLOAD_TIMESTAMP,
      SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US).format(Date())
    )
    dataBuilder.putString(EVENT_PAYLOAD_UUID, UUID.randomUUID().toString())
    dataBuilder.putString(EVENT_PAYLOAD_VERSION_NAME, config.versionName)
    dataBuilder.putString(EVENT_PAYLOAD_FULL_URL, config.url + config.eventsEndpoint)
    dataBuilder.putString(EVENT_PAYLOAD_PROJECT_ID, config.projectId)
    dataBuilder.putString(EVENT_PAYLOAD_PACKAGE_NAME, config.context.packageName)
    dataBuilder.putInt(EVENT_MAX_RETRIES, config.maxRetries)

    val data = dataBuilder.build()

    // Exponential backoff from 10 s makes retries wait about 10 s, then 20 s, then 40 s. The two
    // tags let the job be found or cancelled for this project alone or across all projects.
    val work: WorkRequest = OneTimeWorkRequestBuilder<EventWorker>()
      .setConstraints(constraints)
      .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10000, TimeUnit.MILLISECONDS)
      .setInputData(data)
      .addTag(config.projectId + "/" + WORKER_TAG)
      .addTag(WORKER_TAG)
      .build()

    WorkManager
      .getInstance(config.context)
      .enqueue(work)
  }
}
