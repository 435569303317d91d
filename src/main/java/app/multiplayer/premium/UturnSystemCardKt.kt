/*
 * Draws a clickable outlined card for an arcade system, with a square colour tile and image above
 * a title and a count subtitle. The strings and the colour are read through Context and cached
 * with remember, so each is rebuilt only when its keys change.
 */
package app.multiplayer.premium

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.unit.dp
import meta.ArcadeNaming
import app.query2.ResourceIds

@Composable
fun UturnSystemCard(
    modifier: Modifier = Modifier,
    system: ArcadeNaming,
    onClick: () -> Unit
) {
    val context = LocalContext.current

    // Rebuilt only when the system id changes, not on every recomposition.
    val title = remember(system.info().id()) { system.displayName(context) }

    // Keyed on the name resource and the count. For example, a count of 12 fills the subtitle
    // format with "12".
    val subtitle = remember(system.info().nameRes(), system.count) {
        context.getString(ResourceIds.systemCardSubtitle, system.count.toString())
    }

    val background = remember(system.info().colorRes()) {
        Color(context.getColor(system.info().colorRes()))
    }

    // The card body takes the theme surface colour, so the system colour shows only as this 1dp
    // border and in the image tile.
    OutlinedCard(
        modifier = modifier,
        onClick = onClick,
        colors = CardDefaults.outlinedCardColors(containerColor = MaterialTheme.colorScheme.surface),
        border = BorderStroke(1.dp, background)
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            UturnSystemImage(system)
            UturnTexts(title = title, subtitle = subtitle)
        }
    }
}
