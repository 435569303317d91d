package app.util

import android.content.pm.PackageInfo
import androidx.core.content.pm.PackageInfoCompat

/** The package's version code on every API level. */
fun versionCodeOf(info: PackageInfo): Long = PackageInfoCompat.getLongVersionCode(info)
