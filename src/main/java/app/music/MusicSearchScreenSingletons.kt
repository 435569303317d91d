/*
 * Holds composable lambdas for the music search screen's icons and its list placeholder. Each
 * lambda is an object property created once, so callers get the same instance on every
 * recomposition. Each one calls a private composable that builds the content, and the icon ones
 * take their tint from MusicDefaults.instance.defaultStyle.
 */
package app.music

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.AppConstants
import app.query2.ResourceIds

object MusicSearchScreenSingletons {
    val searchIcon: @Composable () -> Unit = { SearchIconContent() }
    val labeledSearchIcon: @Composable () -> Unit = { LabeledSearchIconContent() }
    val iconWithDescription: @Composable () -> Unit = { IconWithDescriptionContent() }
    /**
     * The receiver is LazyItemScope so this lambda fits an item slot of a lazy list; the body does
     * not use the receiver.
     */
    val itemPlaceholder: @Composable LazyItemScope.() -> Unit = {
        ItemPlaceholderContent()
    }

    @Composable
    private fun SearchIconContent() {
        // A null content description makes this icon decorative, so accessibility services skip
        // it.
        Icon(
            painter = painterResource(AppConstants.searchIcon),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = MusicDefaults.instance.defaultStyle.accentColor(),
        )
    }

    @Composable
    private fun LabeledSearchIconContent() {
        // Uses the same painter as IconWithDescriptionContent, but it is fixed at 18 dp and has a
        // different description string.
        Icon(
            painter = painterResource(AppConstants.labeledIcon),
            contentDescription = stringResource(ResourceIds.labeledIconDescription),
            modifier = Modifier.size(18.dp),
            tint = MusicDefaults.instance.defaultStyle.iconColor(),
        )
    }

    @Composable
    private fun IconWithDescriptionContent() {
        // There is no size modifier here, so Icon falls back to its own default sizing.
        Icon(
            painter = painterResource(AppConstants.labeledIcon),
            contentDescription = stringResource(ResourceIds.iconDescription),
            tint = MusicDefaults.instance.defaultStyle.iconColor(),
        )
    }

    @Composable
    private fun ItemPlaceholderContent() {
        MusicLoadingState()
    }
}
