/*
 * Converts touch-skin rows from the query result into SelleTraStoreItem values and reduces them to
 * one entry per skin. toSelleTra drops any row with an invalid id, controller, version, hash or
 * size, and fills blank _fa or _en text from the other language or a default. selectUniqueSkins
 * then groups items by skinId and keeps the latest version only when it is unambiguous.
 */
package app.selletra

import app.query2.GetTouchSkinsQuery
import com.mellemex.touchinput.radial.settings.TouchControllerID
import timber.log.Timber
import selletra.compareVersions
import selletra.isValidVersion
import java.util.Locale

internal object SelleTraMapper {
    /**
     * Lowercase only; toSelleTra lowercases hashes before matching.
     */
    private val sha256Pattern = Regex("[0-9a-f]{64}")
    /**
     * Allows 1 to 200 letters, digits and the characters . _ + -, so ids cannot contain slashes or
     * spaces.
     */
    private val packageNamePattern = Regex("[A-Za-z0-9._+\\-]{1,200}")

    /**
     * Returns null at the first missing or invalid required field; screenshots whose assetUrl
     * result is null or blank are dropped.
     */
    fun toSelleTra(
        source: GetTouchSkinsQuery.Touch_skin,
        assetUrl: (String) -> String?,
    ): SelleTraStoreItem? {
        // Trimmed before the pattern check, so surrounding whitespace is tolerated.
        val skinId = source.skin_id?.trim()?.takeIf(String::isNotEmpty) ?: return null
        if (!packageNamePattern.matches(skinId)) return null
        val controllerName = source.controller_id ?: return null
        // An unknown controller name makes valueOf throw, which becomes null.
        val controllerId = runCatching { TouchControllerID.valueOf(controllerName) }.getOrNull() ?: return null
        val version = source.version?.trim().orEmpty().takeIf(::isValidVersion) ?: return null
        // Locale.US keeps lowercasing independent of the device locale.
        val sha256 = source.sha256?.lowercase(Locale.US)?.takeIf(sha256Pattern::matches) ?: return null
        // Size must be 1 to 33,554,432 bytes; zero, negative or larger values drop the row.
        val size = source.size?.toLong()?.takeIf { it in 1L..33_554_432L } ?: return null

        // With name_fa blank and name_en "Foo", both names become "Foo"; with both blank, both
        // become skinId.
        return SelleTraStoreItem(
            databaseId = source.id,
            skinId = skinId,
            controllerId = controllerId,
            version = version,
            nameFa = firstNonBlank(source.name_fa, firstNonBlank(source.name_en, skinId)),
            nameEn = firstNonBlank(source.name_en, firstNonBlank(source.name_fa, skinId)),
            shortDescriptionFa = firstNonBlank(source.short_description_fa, source.short_description_en ?: ""),
            shortDescriptionEn = firstNonBlank(source.short_description_en, source.short_description_fa ?: ""),
            descriptionFa = firstNonBlank(source.description_fa, source.description_en ?: ""),
            descriptionEn = firstNonBlank(source.description_en, source.description_fa ?: ""),
            author = firstNonBlank(source.author, "Unknown"),
            platformId = firstNonBlank(source.platform_id?.platform_id, controllerId.name),
            platformNameFa = firstNonBlank(
                source.platform_id?.display_name_fa,
                firstNonBlank(source.platform_id?.display_name_en, firstNonBlank(source.platform_id?.platform_id, controllerId.name)),
            ),
            platformNameEn = firstNonBlank(
                source.platform_id?.display_name_en,
                firstNonBlank(source.platform_id?.display_name_fa, firstNonBlank(source.platform_id?.platform_id, controllerId.name)),
            ),
            featured = source.featured == true,
            sha256 = sha256,
            size = size,
            screenshots = source.screenshots.orEmpty().mapNotNull { screenshot ->
                screenshot?.directus_files_id?.filename_disk
                    ?.let(assetUrl)
                    ?.takeIf(String::isNotBlank)
            },
        )
    }

    /**
     * Rows for one skinId that disagree on controller drop that skin entirely.
     */
    fun selectUniqueSkins(items: List<SelleTraStoreItem>): List<SelleTraStoreItem> =
        items.groupBy { it.skinId }.mapNotNull { (skinId, skins) ->
            if (skins.map { it.controllerId }.distinct().size != 1) {
                Timber.d("Ignoring touch skin %s because it targets multiple controllers", skinId)
                return@mapNotNull null
            }
            // Every row at the highest version must agree on sha256 and size: two 1.2 rows with
            // different hashes remove the skin even if 1.1 is consistent.
            val version = skins.maxWithOrNull(::compareVersions)?.version
                ?: return@mapNotNull null
            val latest = skins.filter { it.version == version }
            if (latest.map { it.sha256 to it.size }.distinct().size != 1) {
                Timber.d("Ignoring touch skin %s because its latest package is ambiguous", skinId)
                return@mapNotNull null
            }
            // Among identical latest rows the first in input order wins, including its databaseId
            // and texts.
            latest.first()
        }

    /**
     * first is returned trimmed when not empty; second is returned as given.
     */
    fun firstNonBlank(first: String?, second: String): String = first?.trim()?.takeIf(String::isNotEmpty) ?: second

    /**
     * Adapter letting maxWithOrNull order items by version string.
     */
    private fun compareVersions(left: SelleTraStoreItem, right: SelleTraStoreItem): Int =
        compareVersions(left.version, right.version)
}
