/*
 * Helpers for toolbar and snackbar UI. A click on the shopping-list icon posts an event on the
 * default EventBus, and a short snackbar built by Utils gets room for up to five lines of text.
 */
package de.galdabex.offset.utils

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import de.galdabex.offset.R
import de.galdabex.offset.bus.EventShowShoppingList
import org.greenrobot.eventbus.EventBus

object UtilsKt {

    @JvmStatic
    fun initToolbarIcons(shoppingListImage: ImageView) {
        shoppingListImage.setOnClickListener {
            EventBus.getDefault().post(EventShowShoppingList())
        }
    }

    /**
     * Snackbar which allows up to 5 lines for longer error messages.
     */
    @JvmStatic
    fun getCustomSnackbar(root: View, stringRes: Int): Snackbar {
        val snackbar = Utils.getSnackbar(root.context, root, stringRes, Snackbar.LENGTH_SHORT)
        // The double bang throws if the snackbar layout has no view with this id.
        val sbText = snackbar.view.findViewById<TextView>(R.id.snackbar_text)!!
        sbText.maxLines = 5
        return snackbar
    }
}
