package de.galdabex.applog

/**
 * Wire names of action values; toString yields the value, not the constant name.
 */
enum class Actions(private val value: String) {
  ADDED("added"),
  REMOVED("removed");

  /**
   * Callers get the wire value from toString, so renaming a constant leaves the sent value
   * unchanged.
   */
  override fun toString(): String {
    return this.value
  }
}
