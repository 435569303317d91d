/*
 * Provides three composable lazy-list items and prebuilt lambdas that wrap them, so a list can
 * pass the same lambda instances as item content. The icon and footer items both draw a divider,
 * and the placeholder draws a section header.
 */
package app.music

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ids.StringIds

object MusicPlatformComposables {

    val iconItemLambda: @Composable LazyItemScope.() -> Unit = { iconItem() }

    val placeholderItemLambda: @Composable LazyItemScope.() -> Unit = { placeholderItem() }

    val footerItemLambda: @Composable LazyItemScope.() -> Unit = { footerItem() }

    @Composable
    fun LazyItemScope.iconItem() {
        MusicListDivider()
    }

    @Composable
    fun LazyItemScope.placeholderItem() {
        MusicSectionHeader(stringResource(StringIds.music_platform_section_title))
    }

    @Composable
    fun LazyItemScope.footerItem() {
        MusicListDivider()
    }
}
