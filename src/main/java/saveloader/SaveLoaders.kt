/*
 * Maps a core to its save loader: only MELONDS has one, other cores get null.
 */
package saveloader

import app.core.CoreResponse
import cores.CoreType

fun CoreResponse.loaderFor(): SaveLoader? = when (coreType) {
    CoreType.MELONDS -> SaveFileLoader
    else -> null
}
