package de.galdabex.utils.extensions

import android.content.Context
import de.galdabex.applog.getDeviceId

/**
 * A per-install id that persists until app data is cleared.
 */
fun Context.getPersistentDeviceId(): String = getDeviceId(this)
