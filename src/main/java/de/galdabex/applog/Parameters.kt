/*
 * Lists the standard parameter keys, each giving its snake_case string through toString, which the
 * LogItem.addParam overloads taking a Parameters key use as the map key.
 */
package de.galdabex.applog

enum class Parameters(private val value: String) {
  ACTION("action"),
  AMOUNT("amount"),
  CONTENT_TYPE("content_type"),
  CURRENCY("currency"),
  END_DATE("end_date"),
  GROUP_ID("group_id"),
  ITEM_CATEGORY("item_category"),
  ITEM_ID("item_id"),
  ITEM_LIST("item_list"),
  ITEM_NAME("item_name"),
  ITEM_TYPE("item_type"),
  ITEM_URL("item_url"),
  PRICE("price"),
  SEARCH_VALUE("search_value"),
  START_DATE("start_date"),
  STATE("state"),
  SUCCESS("success"),
  UNIT("unit"),
  VALUE("value"),
  VIEW_CLASS("view_class"),
  VIEW_NAME("view_name");

  override fun toString(): String {
    return this.value
  }
}
