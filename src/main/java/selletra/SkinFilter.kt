package selletra

import java.io.File

/**
 * Decides which touch-skin packages SelleTraCache may load: a package file before it is read,
 * and the installed skin read from it.
 */
interface SkinFilter {
    fun acceptInstalled(installedSkin: InstalledSelleTra): Boolean

    fun acceptPackage(packageFile: File): Boolean
}
