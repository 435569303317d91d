package alertdialog

import app.launch.Util
import app.palette.AppColors
import app.palette.ColorPalette
import app.palette.AppTypography
import app.query2.RomByIdQuery
import app.query2.ResourceIds
import feature.lorvinor.component.TitleBar
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
fun AltNameList(rom: RomByIdQuery.RomsById) {
    // Strips the bracket characters from the string form of altNames, so "[A, B]" becomes "A, B"
    // and splits into "A" and "B".
    val raw = rom.altNames?.toString().orEmpty().replace("[", "").replace("\u005d", "")
    // Any non-blank value is turned into a list of names; a missing value gives none
    val altNames = if (raw.isNotBlank()) raw.split(",").map { it.trim() } else emptyList()

    // With no names, neither the title nor the row is shown. A lone "[A]" has no comma, so it
    // yields a single chip.
    if (altNames.isNotEmpty()) {
        Column {
            Box(modifier = Modifier.padding(horizontal = 16.dp)) {
                TitleBar(
                    title = stringResource(id = ResourceIds.alt_names_title),
                    hasAction = false,
                    onClick = { },
                    // ColorPalette holds packed colour values, so the value is wrapped back into a Color.
                    color = Color(ColorPalette.colorSlot04.toULong())
                )
            }

            LazyRow {
                item {
                    // The leading spacer lines the first chip up with the 16dp padding of the
                    // title.
                    Spacer(modifier = Modifier.width(16.dp))
                }
                items(altNames.size) {
                    val border = BorderStroke(1.dp, AppColors.primaryText.copy(alpha = 0.6f))

                    // The click handler does nothing, so chips only display names.
                    AssistChip(
                        onClick = { },
                        label = {
                            Text(
                                text = altNames[it],
                                style = AppTypography.titleTypography.labelMedium.copy(
                                    color = Color.White.copy(alpha = 1f),
                                    shadow = Util.coverShadow
                                )
                            )
                        },
                        modifier = Modifier
                            .padding(4.dp),
                        border = border
                    )
                }
            }
        }
    }
}
