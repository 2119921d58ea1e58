/*
 * An empty class with no state, so only its type carries meaning.
 */
package de.galdabex.offset.bus

class EventGoToShop
