package de.galdabex.applog

/**
 * Entry point of the event logging; events are only sent once a config is set.
 */
object Applog {
  @JvmStatic
  var config: Config? = null

  /**
   * Added to every event's params; keys starting with '_' are not sent.
   */
  @JvmStatic
  val tags = mutableMapOf<String, String>()

  @JvmStatic
  fun createLogItem(event: Events): LogItem {
    // The event's toString becomes the item's name.
    return LogItem(event.toString())
  }

  @JvmStatic
  fun createLogItem(eventName: String): LogItem {
    return LogItem(eventName)
  }
}
