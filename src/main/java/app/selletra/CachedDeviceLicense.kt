package app.selletra

import com.mellemex.uturn.app.mobile.feature.touchskins.SelleTraDeviceLicense

/** A device license together with the size and modification time it was read at, and whether it is authentic. */
data class CachedDeviceLicense(
    val size: Long,
    val lastModified: Long,
    val license: SelleTraDeviceLicense,
    val authentic: Boolean,
)
