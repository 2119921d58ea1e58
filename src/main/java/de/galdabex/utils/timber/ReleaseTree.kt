package de.galdabex.utils.timber

import android.util.Log
import timber.log.Timber

/**
 * Reports only errors with a throwable to the callback; all other logs are dropped.
 */
class ReleaseTree(val callback: (Throwable)->Unit) : Timber.Tree() {
    /**
     * This method passes the throwable to the callback.
     *
     * It only handles logs of priority [Log.ERROR] and beyond that carry a throwable.
     *
     * @param priority the priority of the log
     * (see [android.util.Log.ERROR], [android.util.Log.WARN], etc.)
     * @param tag A given tag.
     * @param message The message (not used)
     * @param t the throwable (if any) as communicated by Timber.
     */
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {

        // Messages without a throwable are not reported, even at ERROR or ASSERT.
        if (priority >= Log.ERROR && t != null) {
            // Failures in the callback are swallowed, so they never propagate into the code that
            // logged.
            try {
                callback(t)
            } catch (e: Exception) {
                // Ignore failures of the callback.
            }
        }

    }

}
