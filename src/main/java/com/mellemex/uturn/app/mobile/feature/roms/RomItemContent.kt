/*
 * Renders one lazy-list row from a SimilarRomItem. The composable takes the element at the given
 * index and casts it. It resolves the item's cover filename to a URL through the resolver. It then
 * passes the item's fields to RomListItem along with the shared image loader and nav controller.
 */
package com.mellemex.uturn.app.mobile.feature.roms

import androidx.navigation.NavHostController

import coil.ImageLoader

import app.search.SimilarRomItem

import app.session.RomUrlResolver

import app.roms.listitem.RomListItem

import androidx.compose.runtime.Composable

import androidx.compose.foundation.lazy.LazyItemScope

internal class RomItemContent(
    private val items: List<Any?>,
    private val urlResolver: RomUrlResolver,
    private val imageLoader: ImageLoader,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int,
    ) {
            // Every element must be a SimilarRomItem; any other type makes this cast throw during
            // composition.
            val romItem = items[index] as SimilarRomItem
            val romTitle = romItem.titleFa
            val titleEn = romItem.titleEn
            val romId = romItem.id
            val platformId = romItem.platformId
            val platform = romItem.platformNameFa
            // The row gets whatever resolveAlias returns for the disk filename, not the raw name.
            val coverUrl = this@RomItemContent.urlResolver.resolveAlias(romItem.coverFilenameDisk)
            // The item's status is passed through as the row's status.
            val isFavorite = romItem.status
            val rating = romItem.communityRating
            val ratingCount = romItem.userGroup
            RomListItem(
                this@RomItemContent.imageLoader, romTitle, titleEn, romId, platformId,
                platform, coverUrl, navController = this@RomItemContent.navController,
                status = isFavorite, communityRate = rating, userGroup = ratingCount,
                isSelected = false, isHidden = false,
            )
    }
}
