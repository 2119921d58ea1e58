package de.galdabex.offset.utils

import android.os.Parcelable
import de.galdabex.applog.Applog
import de.galdabex.applog.Events
import de.galdabex.applog.Parameters
import de.galdabex.offset.FragmentWebView
import de.galdabex.offset.tracking.Analytics
import kotlinx.parcelize.Parcelize

/**
 * All subclasses are Parcelable so they can be passed as an intent extra, and the sealed hierarchy
 * forces the when in sendAnalyticsEvent to cover every case.
 */
sealed class WebViewOptions(): Parcelable {

    /**
     * Opens a webview
     *
     * @param title The title of the webview-view
     * @param url The url to render, which is to be loaded into the webview
     * @param homeEnabled Whether the home navigation is enabled
     * @param viewName The public variable of the folowing [de.galdabex.offset.tracking.Analytics.Views] for this view
     */
    @Parcelize
    data class Url(val title: String, val url: String, val homeEnabled: Boolean, val viewName: String): WebViewOptions()

    @Parcelize
    class Shop: WebViewOptions()

    @Parcelize
    class MemberArea: WebViewOptions()

    @Parcelize
    data class Ingredient(val id: Long): WebViewOptions()

    /**
     * Only Url and Ingredient log a view-opened event, while Shop and MemberArea send nothing.
     */
    fun sendAnalyticsEvent() {
        when(this) {
            is Url -> {
                Applog.createLogItem(Events.VIEW_OPENED)
                    .addParam(Parameters.VIEW_NAME, viewName)
                    .addParam(Parameters.VIEW_CLASS, FragmentWebView::class.java.name)
                    .send()
            }
            is MemberArea -> { // Do nothing
            }
            is Shop -> { // Do nothing
            }
            is Ingredient -> {
                // Ingredient pages always log under the INGREDIENT view name and add the
                // ingredient id as the item id.
                Applog.createLogItem(Events.VIEW_OPENED)
                    .addParam(Parameters.VIEW_NAME, Analytics.Views.INGREDIENT)
                    .addParam(Parameters.VIEW_CLASS, FragmentWebView::class.java.name)
                    .addParam(Parameters.ITEM_ID, id.toString())
                    .send()
            }
        }
    }
}
