/*
 * Lists the event names the library knows, each giving its lowercase snake_case string through
 * toString; note that SHOP_OPEN yields "shop_opened".
 */
package de.galdabex.applog

enum class Events(private val value: String) {
  APP_OPENED("app_opened"),
  APP_CLOSED("app_closed"),
  CAMPAIGN_DETAILS("campaign_details"),
  SHOP_OPEN("shop_opened"),
  CART_CHANGED("cart_changed"),
  CONTENT_SELECTED("content_selected"),
  SHARED("shared"),
  WISHLIST_CHANGED("wishlist_changed"),
  CATEGORY_CHANGED("category_changed"),
  ITEM_CHANGED("item_changed"),
  ITEM_VIEWED("item_viewed"),
  ITEM_LIST_VIEWED("item_list_viewed"),
  VIEW_OPENED("view_opened"),
  VIEW_CLOSED("view_closed"),
  SEARCHED("searched");

  override fun toString(): String {
    return this.value
  }
}
