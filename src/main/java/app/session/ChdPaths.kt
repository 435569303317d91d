/*
 * Builds mirror paths for CHD disc images: name "x" gives /saturn/x.chd or /sdcast/x.chd.
 */
package app.session

object ChdPaths {

    fun saturnPath(filename: String): String = "/saturn/$filename.chd"

    fun sdcastPath(filename: String): String = "/sdcast/$filename.chd"
}
