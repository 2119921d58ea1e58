package de.galdabex.applog

// Keys of the worker's input data; the whole input data is also sent as the event's payload.
const val EVENT_PAYLOAD_NAME = "name"
/**
 * EVENT_NAME and EVENT_TIMESTAMP hold the same strings but name JSON body fields, so change each
 * set on its own.
 */
const val EVENT_PAYLOAD_TIMESTAMP = "timestamp"
const val EVENT_PAYLOAD_UUID = "uuid"
const val EVENT_PAYLOAD_VERSION_NAME = "version_name"
const val EVENT_PAYLOAD_FULL_URL = "full_url"
const val EVENT_PAYLOAD_PROJECT_ID = "project_id"
const val EVENT_PAYLOAD_PACKAGE_NAME = "package_name"
/**
 * Because the whole input data is sent as the payload, the retry limit is sent with it.
 */
const val EVENT_MAX_RETRIES = "max_retries"

// Top-level fields of the JSON body posted to the events endpoint.
const val EVENT_NAME = "name"
const val EVENT_TIMESTAMP = "timestamp"
const val EVENT_PAYLOAD = "payload"

// Request headers of the events POST.
const val HEADER_UUID = "X-Uuid"
const val HEADER_VERSION_NAME = "X-Version-Name"
const val HEADER_PROJECT_ID = "X-Project-Id"
const val HEADER_PACKAGE_NAME = "X-Package-Name"

// Preferences file and key of the stored device id.
const val SHARED_PREF_NAME = "de.galdabex.applog"
const val SHARED_PREF_UUID_KEY = "uuid"

const val LOGGING_TAG = "Applog"
/**
 * Shared tag of the event work requests.
 */
const val WORKER_TAG = "applog_event"
