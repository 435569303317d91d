/*
 * Renders a ROM's detail screen as a black, padded column of titled rows, each built by DetailRow
 * with an optional icon and either plain value text or a tap target. RomDetail normalizes the
 * ROM's platform id and key, then a LaunchedEffect asks CheatManager off the main thread whether
 * cheats exist. That effect writes into remembered state, and the state drives the cheat row's
 * label. Other rows read RomsById fields directly, showing "-" for missing text, and the Wikipedia
 * row hands its value and the NavHostController to navigateToWebView when tapped.
 */
package feature.roms.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Build
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.cheat.CheatManager
import app.palette.AppTypography
import app.palette.colorSlot09
import app.query2.DrawableResources
import app.query2.ResourceIds
import app.query2.RomByIdQuery.RomsById
import app.effects.TextShadows
import app.ui.banner.navigateToWebView
import feature.lorvinor.component.TitleBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * Lays out one row: an optional white icon, then a title above either the value text or, with
 * showLink, a clickable hint that treats value as the target to open. When showLink is true,
 * navController must be non-null, because the tap handler asserts it with !!.
 */
@Composable
fun DetailRow(
    title: String,
    value: String,
    iconRes: Int? = null,
    icon: ImageVector? = null,
    showLink: Boolean = false,
    navController: NavHostController? = null
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // icon takes precedence over iconRes when both are given. With neither, the row has no
        // leading icon and the text starts at the row's edge.
        when {
            icon != null -> {
                Icon(
                    icon,
                    contentDescription = null,
                    modifier = Modifier.padding(end = 8.dp),
                    tint = Color.White
                )
            }

            iconRes != null -> {
                Icon(
                    painterResource(iconRes),
                    contentDescription = null,
                    modifier = Modifier.padding(end = 8.dp),
                    tint = Color.White
                )
            }
        }
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = title,
                color = Color.White,
                style = AppTypography.bodyLarge.copy(
                    fontWeight = FontWeight.Bold,
                    shadow = TextShadows.soft
                )
            )
            if (showLink) {
                // The link itself is not shown; a fixed tap hint opens it
                ClickableText(
                    text = buildAnnotatedString {
                        withStyle(SpanStyle(color = colorSlot09)) {
                            append("\u0628\u0631\u0627\u06cc \u0645\u0634\u0627\u0647\u062f\u0647 \u06a9\u0644\u06cc\u06a9 \u06a9\u0646\u06cc\u062f.")
                        }
                    },
                    style = AppTypography.bodyMedium.copy(
                        color = colorSlot09,
                        fontWeight = FontWeight.Normal,
                        shadow = TextShadows.soft
                    ),
                    onClick = {
                        if (value.isNotEmpty()) {
                            // Reached only for a non-empty value, so a tap on an empty link does
                            // nothing.
                            navigateToWebView(value, navController!!)
                        }
                    }
                )
            } else {
                Text(
                    text = value,
                    color = Color.White,
                    style = AppTypography.bodyMedium.copy(
                        fontWeight = FontWeight.Normal,
                        shadow = TextShadows.soft
                    )
                )
            }
        }

    }
}

/**
 * Requires rom.cooperative to be non-null, since its row reads it with !!. The other nullable
 * fields fall back to a placeholder.
 */
@Composable
fun RomDetail(rom: RomsById, navController: NavHostController) {

    val context = LocalContext.current
    // A null platformId becomes empty. Trimming and lowercasing with Locale.ROOT give the same
    // slug on any device locale, so " SNES " yields "snes".
    val platformSlug = remember(rom.platformId) { rom.platformId?.trim()?.lowercase(Locale.ROOT).orEmpty() }
    val romKey = remember(rom.romKey) { rom.romKey?.trim().orEmpty() }

    // Keyed on both normalized values, so the state resets to null whenever either changes. Null
    // means no answer yet and is shown as the unknown label.
    var cheatsAvailable by remember(platformSlug, romKey) { mutableStateOf<Boolean?>(null) }
    var isChecking by remember(platformSlug, romKey) { mutableStateOf(false) }

    // Restarts, cancelling any running check, when the slug or key changes. On the first frame
    // isChecking is still false and cheatsAvailable is null, so the row shows unknown until this
    // effect starts.
    LaunchedEffect(platformSlug, romKey) {
        isChecking = true
        // A blank slug or key is reported as not available without calling CheatManager.
        cheatsAvailable = if (platformSlug.isBlank() || romKey.isBlank()) {
            false
        } else {
            // The lookup runs on the IO dispatcher so composition is not blocked. The result is
            // assigned back in the effect's own context.
            withContext(Dispatchers.IO) {
                CheatManager.checkCheatAvailable(context, platformSlug, romKey)
            }
        }
        isChecking = false
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
            .padding(16.dp)
    ) {
        TitleBar(
            stringResource(ResourceIds.rom_details),
            onClick = {},
            color = colorSlot09
        )
        Spacer(modifier = Modifier.height(8.dp))
        DetailRow(
            stringResource(ResourceIds.release_date),
            rom.releaseJalali ?: "-",
            DrawableResources.icastcandy
        )

        // Cheat status row
        val cheatStatus = when {
            // isChecking is tested first, so the checking label shows during a lookup regardless
            // of cheatsAvailable.
            isChecking -> stringResource(ResourceIds.checking)
            cheatsAvailable == true -> stringResource(ResourceIds.yes)
            cheatsAvailable == false -> stringResource(ResourceIds.not_available)
            else -> stringResource(ResourceIds.unknown)
        }
        DetailRow(
            stringResource(ResourceIds.cheats),
            cheatStatus,
            icon = Icons.Filled.Build
        )

        DetailRow(
            stringResource(ResourceIds.cooperative),
            stringResource(if (rom.cooperative!!) ResourceIds.yes else ResourceIds.no),
            DrawableResources.fau
        )
        DetailRow(
            stringResource(ResourceIds.max_players),
            stringResource(ResourceIds.players_count, rom.maxPlayers ?: 0),
            DrawableResources.ffau
        )
        DetailRow(
            stringResource(ResourceIds.regions),
            if (rom.regions != null) rom.regions.toString().replace("[", "").replace("]", "").replace(",", " ") else "-",
            DrawableResources.out
        )
        DetailRow(
            stringResource(ResourceIds.publisher),
            rom.publisher ?: "-",
            DrawableResources.outs
        )
        DetailRow(
            stringResource(ResourceIds.developer),
            rom.developer ?: "-",
            DrawableResources.developer
        )

        // A null or empty link omits the row entirely, so the link row never receives an empty
        // value from here.
        if (!rom.wikipedia.isNullOrEmpty()) {
            DetailRow(
                stringResource(ResourceIds.wikipedia),
                rom.wikipedia ?: "",
                DrawableResources.outsi,
                showLink = true,
                navController = navController
            )
        }

        Spacer(modifier = Modifier.height(16.dp))
    }
}
