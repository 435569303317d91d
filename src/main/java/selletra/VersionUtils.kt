/*
 * Orders version strings and lists the asset names a manifest uses for one screen orientation.
 * compareVersions splits each string with parseVersion before comparing.
 */
package selletra

import java.math.BigInteger
import kotlin.math.max

// Compares the three release identifiers first, then the pre-release identifiers;
// a version without a pre-release part ranks above one that has it.
fun compareVersions(first: String, second: String): Int {
    val (aIds, aPrerelease) = parseVersion(first)
    val (bIds, bPrerelease) = parseVersion(second)

    // Needs at least three release identifiers or indexing throws; any beyond the third are
    // ignored.
    for (index in 0 until 3) {
        val comparison = aIds[index].compareTo(bIds[index])
        if (comparison != 0) return comparison
    }

    if (aPrerelease == null && bPrerelease == null) return 0
    if (aPrerelease == null) return 1
    if (bPrerelease == null) return -1

    val length = max(aPrerelease.size, bPrerelease.size)
    for (index in 0 until length) {
        // When every shared field is equal, the shorter list ranks lower: for 1.0.0-alpha against
        // 1.0.0-alpha.1, a runs out at index 1 and the result is -1.
        val aField = aPrerelease.getOrNull(index) ?: return -1
        val bField = bPrerelease.getOrNull(index) ?: return 1
        val aInt = aField.toBigIntegerOrNull()
        val bInt = bField.toBigIntegerOrNull()
        val comparison = when {
            aInt != null && bInt != null -> aInt.compareTo(bInt)
            // Numeric identifiers rank below alphanumeric ones.
            aInt != null -> -1
            bInt != null -> 1
            else -> aField.compareTo(bField)
        }
        if (comparison != 0) return comparison
    }

    return 0
}

// Drops the build part after '+' and splits off the pre-release part after '-'.
fun parseVersion(value: String): Pair<List<BigInteger>, List<String>?> {
    val base = value.substringBefore('+')
    val release = base.substringBefore('-')
    // The BigInteger constructor throws NumberFormatException on an empty or non-numeric part.
    val identifiers = release.split('.').map(::BigInteger)
    // For 1.2.3-rc.1+b.5, base is 1.2.3-rc.1 and the section is rc.1; a string without '-' gives
    // the empty default, so no pre-release.
    val prereleaseSection = base.substringAfter('-', "")
    val prereleaseIdentifiers =
        if (prereleaseSection.isEmpty()) null
        else prereleaseSection.split('.')
    return identifiers to prereleaseIdentifiers
}

fun SelleTraManifest.orientationNames(landscape: Boolean): Set<String> = buildSet {
    // A missing orientation yields an empty set, and the set drops duplicate names.
    val representation = representations[if (landscape) "landscape" else "portrait"] ?: return@buildSet
    add(representation.background)
    addAll(representation.controls.mapNotNull(SelleTraControl::asset))
}
