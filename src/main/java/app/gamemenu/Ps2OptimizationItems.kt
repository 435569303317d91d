/*
 * Supplies ready-made list item content for a PS2 optimization setting: a title, a subtitle, a
 * heading, a spacer, and an off notice and an on notice. Each public val is a composable lambda
 * with a LazyItemScope receiver that only calls one private drawing function. That function reads
 * its text from string resources and draws it with the palette and app font. Callers add these
 * lambdas as lazy list items in whatever order they choose.
 */
package app.gamemenu

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.palette.appFontFamily
import app.query2.ResourceIds

object Ps2OptimizationItems {
    /**
     * Because these are vals on an object, every caller gets the same lambda instance.
     */
    val titleItem: @Composable LazyItemScope.() -> Unit = {
        drawTitle()
    }

    val switchOffItem: @Composable LazyItemScope.() -> Unit = {
        drawSwitchOff()
    }

    val headerItem: @Composable LazyItemScope.() -> Unit = {
        drawHeader()
    }

    val subtitleItem: @Composable LazyItemScope.() -> Unit = {
        drawSubtitle()
    }

    val switchOnItem: @Composable LazyItemScope.() -> Unit = {
        drawSwitchOn()
    }

    val spacerItem: @Composable LazyItemScope.() -> Unit = {
        drawSpacer()
    }

    @Composable
    private fun LazyItemScope.drawTitle() {
        // The title and subtitle share the app font but use the bodyMedium and bodySmall styles
        // and separate palette colors.
        Text(
            text = stringResource(ResourceIds.ps2_optimization_title),
            color = RetroPalette.titleTextColor,
            style = MaterialTheme.typography.bodyMedium.copy(fontFamily = appFontFamily()),
        )
    }

    @Composable
    private fun LazyItemScope.drawSpacer() {
        // A fixed 4 dp vertical gap between neighbouring items.
        Spacer(Modifier.height(4.dp))
    }

    @Composable
    private fun LazyItemScope.drawSubtitle() {
        Text(
            text = stringResource(ResourceIds.ps2_optimization_subtitle),
            color = RetroPalette.subtitleTextColor,
            style = MaterialTheme.typography.bodySmall.copy(fontFamily = appFontFamily()),
        )
    }

    @Composable
    private fun LazyItemScope.drawSwitchOff() {
        // Apart from the text, the only difference between the two notices is this Boolean: false
        // here and true in drawSwitchOn.
        Ps2OptimizationNotice(stringResource(ResourceIds.ps2_optimization_off_notice), false)
    }

    @Composable
    private fun LazyItemScope.drawHeader() {
        // The heading goes through Ps2OptimizationHeading rather than a plain Text like the title
        // and subtitle.
        Ps2OptimizationHeading(stringResource(ResourceIds.ps2_optimization_header))
    }

    @Composable
    private fun LazyItemScope.drawSwitchOn() {
        Ps2OptimizationNotice(stringResource(ResourceIds.ps2_optimization_on_notice), true)
    }
}
