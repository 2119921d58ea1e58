/*
 * Delegates all environment values to Environment and adds the analytics project id.
 */
package de.galdabex.offset

import de.galdabex.offset.environment.Environment

object Config : BaseEnvironment by Environment() {

    const val analyticsProjectId = "offset"
}
