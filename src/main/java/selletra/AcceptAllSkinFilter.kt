/*
 * A SkinFilter that accepts every installed skin and package file.
 */
package selletra

import java.io.File

object AcceptAllSkinFilter : SkinFilter {
    override fun acceptInstalled(installedSkin: InstalledSelleTra): Boolean = true
    override fun acceptPackage(packageFile: File): Boolean = true
}
