package com.mellemex.uturn.app.mobile.feature.roms

import androidx.navigation.NavHostController

import coil.ImageLoader

import app.search.SimilarRomItem

import app.session.RomUrlResolver

import app.roms.listitem.RomListItem

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import androidx.compose.foundation.lazy.LazyItemScope

/**
 * Renders one lazy-list row from items, skipping recomposition when neither the item scope nor the
 * index changed.
 */
private class RomItemContent(
    private val items: List<Any?>,
    private val urlResolver: RomUrlResolver,
    private val imageLoader: ImageLoader,
    private val navController: NavHostController,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        itemScope: LazyItemScope,
        index: Int,
        composer: Composer,
        changedFlags: Int,
    ) {
        var dirty = changedFlags
        // Record which arguments changed so the item can be skipped when nothing did.
        if ((dirty and 6) == 0) {
            dirty =
                dirty or if (composer.changed(itemScope)) 4 else 2
        }
        // Bits 48 clear means the caller did not report on index: 32 marks it changed, 16
        // unchanged.
        if ((dirty and 48) == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        // 146 is itemScope unchanged (2), index unchanged (16) plus bit 128. Any other mix of bits
        // 147 forces the body to run.
        if (composer.shouldExecute((dirty and 147) != 146, dirty and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(802480018, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)")
            }

            // Throws ClassCastException if the row is not a SimilarRomItem.
            val romItem = items[index] as SimilarRomItem
            // Must pair with endReplaceGroup below so the group structure stays balanced.
            composer.startReplaceGroup(-550637804)
            val romTitle = romItem.titleFa
            val titleEn = romItem.titleEn
            val romId = romItem.id
            val platformId = romItem.platformId
            val platform = romItem.platformNameFa
            val coverUrl = this@RomItemContent.urlResolver.resolveAlias(romItem.coverFilenameDisk)
            // The item's status is passed through as isLocal.
            val isFavorite = romItem.status
            val rating = romItem.communityRating
            val ratingCount = romItem.userGroup
            RomListItem(
                this@RomItemContent.imageLoader, romTitle, titleEn, romId, platformId,
                platform, coverUrl, navController = this@RomItemContent.navController,
                isLocal = isFavorite, communityRating = rating, communityRatingCount = ratingCount,
                isSelected = false,
                composer = composer, changed = 0, changed1 = 384, changed2 = 0
            )
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Keeps the row's previous output untouched.
            composer.skipToGroupEnd()
        }
    }
}
