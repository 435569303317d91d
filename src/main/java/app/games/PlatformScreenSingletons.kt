/*
 * Keeps four composable lambdas, created once with the object, that each draw a section header
 * whose title comes from string resources. Two take a lazy grid item scope and two take a lazy
 * list item scope. Each pair has one primary and one secondary title.
 */
package app.games

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.platform.components.PlatformSectionHeader
import app.query2.ResourceIds

internal object PlatformScreenSingletons {
    /**
     * The names do not follow the title order: first and third use the primary title, second and
     * fourth the secondary one.
     */
    val firstItemContent: @Composable LazyGridItemScope.() -> Unit = { FirstItem(this) }

    val fourthItemContent: @Composable LazyItemScope.() -> Unit = { FourthItem(this) }

    val secondItemContent: @Composable LazyGridItemScope.() -> Unit = { SecondItem(this) }

    val thirdItemContent: @Composable LazyItemScope.() -> Unit = { ThirdItem(this) }

    @Composable
    fun FirstItem(itemScope: LazyGridItemScope) {
        PlatformSectionHeader(title = stringResource(ResourceIds.primarySectionTitle))
    }

    @Composable
    fun SecondItem(itemScope: LazyGridItemScope) {
        PlatformSectionHeader(title = stringResource(ResourceIds.secondarySectionTitle))
    }

    /**
     * Same header as FirstItem, but for lazy list items instead of grid items.
     */
    @Composable
    fun ThirdItem(itemScope: LazyItemScope) {
        PlatformSectionHeader(title = stringResource(ResourceIds.primarySectionTitle))
    }

    @Composable
    fun FourthItem(itemScope: LazyItemScope) {
        PlatformSectionHeader(title = stringResource(ResourceIds.secondarySectionTitle))
    }
}
