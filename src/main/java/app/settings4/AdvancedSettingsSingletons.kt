/*
 * Holds composable lambdas for an advanced settings dialog as properties of one object, so the
 * same instances are passed on every recomposition. Each text lambda looks up its string from
 * ResourceIds only when it is composed. The slider group reuses sliderLabelText as its title and
 * keeps its value under a preference key that is also read from resources.
 */
package app.settings4

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.query2.ResourceIds
import app.palette.appFontFamily
import app.ui.settings.rememberIntPreference
import app.ui.settings.retroDialogTitle
import app.ui.settings.settingsSlider

object AdvancedSettingsSingletons {

    val dialogTitleContent = (
        @Composable {
            retroDialogTitle(stringResource(ResourceIds.dialogTitle))
        }
    )

    val headlineText = (
        @Composable {
            Text(text = stringResource(ResourceIds.headline))
        }
    )

    val bottomLabelText = (
        @Composable {
            Text(text = stringResource(ResourceIds.bottomLabel))
        }
    )

    /**
     * The RowScope receiver lets this lambda fill a button's row content slot; the colour is fixed
     * and the app font family replaces the one in bodyLarge.
     */
    val textButtonContent: @Composable RowScope.() -> Unit = {
        val label = stringResource(ResourceIds.textButtonLabel)
        Text(
            text = label,
            color = Color(0xFF7DC4FF),
            style = MaterialTheme.typography.bodyLarge.copy(fontFamily = appFontFamily()),
        )
    }

    val secondOptionText = (
        @Composable {
            Text(text = stringResource(ResourceIds.secondOption))
        }
    )

    val thirdOptionText = (
        @Composable {
            Text(text = stringResource(ResourceIds.thirdOption))
        }
    )

    val fourthOptionText = (
        @Composable {
            Text(text = stringResource(ResourceIds.fourthOption))
        }
    )

    val fifthOptionText = (
        @Composable {
            Text(text = stringResource(ResourceIds.fifthOption))
        }
    )

    val supportingTextContent = (
        @Composable {
            Text(text = stringResource(ResourceIds.supportingText))
        }
    )

    val sliderLabelText = (
        @Composable {
            Text(text = stringResource(ResourceIds.sliderLabel))
        }
    )

    val firstOptionText = (
        @Composable {
            Text(text = stringResource(ResourceIds.firstOption))
        }
    )

    val screenTitleText = (
        @Composable {
            Text(text = stringResource(ResourceIds.screenTitle))
        }
    )

    /**
     * The preference key is resolved inside composition, so it follows the current locale's
     * resources; 6 is passed as the starting value, and 0..10 with 9 steps sets the slider range
     * and granularity.
     */
    val sliderGroupContent: @Composable ColumnScope.() -> Unit = {
        settingsSlider(
            state = rememberIntPreference(stringResource(ResourceIds.sliderPreferenceKey), 6),
            steps = 9,
            valueRange = 0.0f..10.0f,
            title = sliderLabelText,
            enabled = true,
        )
    }
}
