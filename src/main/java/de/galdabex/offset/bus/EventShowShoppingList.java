/*
 * Declares an empty class with no fields, so instances carry only their type.
 */
package de.galdabex.offset.bus;

public class EventShowShoppingList {

}
