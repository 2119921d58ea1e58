/*
 * Reads device and app details: a per-install random ID kept in private shared preferences, and
 * the app's version name.
 */
package de.galdabex.applog

import android.content.Context
import android.content.pm.PackageManager
import java.util.UUID

fun getDeviceId(ctx: Context): String {
  val sharedPref = ctx.getSharedPreferences(
    SHARED_PREF_NAME,
    Context.MODE_PRIVATE
  )

  val uuid = sharedPref.getString(SHARED_PREF_UUID_KEY, null)
  if (uuid != null) {
    return uuid
  }

  // On the first call no ID is stored yet, so a random UUID is made, saved asynchronously with
  // apply and returned; later calls return the stored one.
  val newUuid = UUID.randomUUID().toString()
  val editor = sharedPref.edit()
  editor.putString(SHARED_PREF_UUID_KEY, newUuid)
  editor.apply()
  return newUuid
}

fun getVersionName(ctx: Context): String {
  val pInfo = try {
    ctx.packageManager.getPackageInfo(ctx.packageName, 0)
  } catch (e: PackageManager.NameNotFoundException) {
    // "Undefined" is returned both when the package lookup fails and when versionName is null.
    return "Undefined"
  }

  return pInfo.versionName ?: "Undefined"
}
