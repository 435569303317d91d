/*
 * Draws the skin store screen: a dark gradient backdrop with a faint grid and scanlines, a
 * two-button tab selector, and a content area that cross-fades between the catalog and the
 * installed list. None of these functions keeps state. The selected tab and every action come from
 * the caller. A tap on the selector only reports the chosen tab through onSelectTab, so the view
 * changes only after the caller passes that tab back in as selectedTab. The whole UI state goes
 * down unchanged to both tabs, and the installed tab also gets its accountAccess as a separate
 * argument.
 */
package app.selletra

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.palette.AppColors
import app.query2.ResourceIds
import app.resources.AppConstants
import com.mellemex.uturn.app.mobile.feature.touchskins.StoreCatalogTab

/**
 * Stacks the tab selector above the animated tab body on the retro background. The installed count
 * and the active flag come from state.installed and are recomputed on each recomposition.
 */
@Composable
public fun SelleTraStoreShell(
    state: SelleTraStoreUiState,
    selectedTab: StoreTab,
    onSelectTab: (StoreTab) -> Unit,
    onRetry: () -> Unit,
    onOpenStoreEntry: (SelleTraStoreEntry) -> Unit,
    onBrowseInstalled: () -> Unit,
    onOpenInstalledEntry: (InstalledSelleTraEntry) -> Unit,
    onActivate: (InstalledSelleTraEntry) -> Unit,
    onDeactivate: (InstalledSelleTraEntry) -> Unit,
    onUpdate: (InstalledSelleTraEntry) -> Unit,
    onRemove: (InstalledSelleTraEntry) -> Unit,
    onBrowseStore: () -> Unit,
    modifier: Modifier = Modifier
) = RetroStoreBackground(modifier) {
    Column(Modifier.fillMaxSize()) {
        StoreTabSelector(
            selected = selectedTab,
            installedCount = state.installed.size,
            // The indicator dot shows when any installed skin is active
            hasActive = state.installed.any {
                it.active
            },
            onSelect = onSelectTab,
            modifier = Modifier.padding(start = 18.dp, top = 14.dp, end = 18.dp, bottom = 4.dp)
        )
        // AnimatedContent keys on selectedTab. During a switch it composes the outgoing and
        // incoming tabs at the same time, each with its own tab value. That is why
        // renderTabContent is given the lambda's tab and not selectedTab.
        AnimatedContent(
            targetState = selectedTab,
            transitionSpec = {
                tabTransitionSpec()
            },
            label = "storeTab"
        ) { tab ->
            renderTabContent(
                state = state,
                onRetry = onRetry,
                onOpenStoreEntry = onOpenStoreEntry,
                onBrowseInstalled = onBrowseInstalled,
                onOpenInstalledEntry = onOpenInstalledEntry,
                onActivate = onActivate,
                onDeactivate = onDeactivate,
                onUpdate = onUpdate,
                onRemove = onRemove,
                onBrowseStore = onBrowseStore,
                tab = tab
            )
        }
    }
}

/**
 * The fade-in and fade-out run together, with no slide. The new tab takes 200 ms to appear and the
 * old one 150 ms to vanish, so the old content is gone before the new is fully opaque.
 */
private fun AnimatedContentTransitionScope<StoreTab>.tabTransitionSpec(): ContentTransform =
    fadeIn(animationSpec = tween(200)) togetherWith fadeOut(animationSpec = tween(150))

/**
 * Maps each tab to one screen. The store tab gets only the retry, open and browse-installed
 * actions. The installed tab gets the remaining entry actions, passed under its own parameter
 * names, plus the account access taken from the same state.
 */
@Composable
private fun renderTabContent(
    tab: StoreTab,
    state: SelleTraStoreUiState,
    onRetry: () -> Unit,
    onOpenStoreEntry: (SelleTraStoreEntry) -> Unit,
    onBrowseInstalled: () -> Unit,
    onOpenInstalledEntry: (InstalledSelleTraEntry) -> Unit,
    onActivate: (InstalledSelleTraEntry) -> Unit,
    onDeactivate: (InstalledSelleTraEntry) -> Unit,
    onUpdate: (InstalledSelleTraEntry) -> Unit,
    onRemove: (InstalledSelleTraEntry) -> Unit,
    onBrowseStore: () -> Unit
) {
    when (tab) {
        StoreTab.STORE -> StoreCatalogTab(
            state = state,
            onRetry = onRetry,
            onOpen = onOpenStoreEntry,
            onBrowseInstalled = onBrowseInstalled
        )
        StoreTab.INSTALLED -> InstalledSkinsTab(
            state = state,
            access = state.accountAccess,
            onOpenInstalledEntry = onOpenInstalledEntry,
            onActivateEntry = onActivate,
            onDeactivateEntry = onDeactivate,
            onUpdateEntry = onUpdate,
            onRemoveEntry = onRemove,
            onBrowseStoreTab = onBrowseStore
        )
    }
}

/**
 * The modifier has no default, so every caller must pass one. The Canvas is drawn before content,
 * which puts the grid and scanlines underneath whatever the caller places in the box.
 */
@Composable
fun RetroStoreBackground(
    modifier: Modifier,
    content: @Composable BoxScope.() -> Unit
) = Box(
    modifier
        .fillMaxSize()
        .background(
            Brush.verticalGradient(
                listOf(
                    Color(0xFF06111C),
                    Color(0xFF0A1725),
                    Color(0xFF0B0F16)
                )
            )
        ),
    contentAlignment = Alignment.TopStart
) {
    // The Canvas fills the box, so the lines cover the whole area and are drawn again at the new
    // size when the box is resized.
    Canvas(Modifier.fillMaxSize()) {
        drawScanlines()
    }
    content()
}

// Faint vertical grid lines every 34dp, then dark horizontal scanlines every 4dp.
private fun DrawScope.drawScanlines() {
    // The spacing is converted with the current density. At density 2, 34dp becomes 68px, so lines
    // fall at x = 0, 68, 136 and so on. The loop stops at the first x that reaches the width, so a
    // zero width draws nothing.
    val stepPx = 34.dp.toPx()
    var step = 0f
    while (true) {
        val x = step
        if (x >= size.width) break
        drawLine(Color(0xFF7FE7FF).copy(alpha = 0.025f), Offset(x, 0f), Offset(x, this.size.height), strokeWidth = 1f)
        step += stepPx
    }
    // At density 2 this is 8px, so a 1600px-tall area gets 200 rows. The row loop is the last
    // step, so its return ends the whole function.
    val darkStepPx = 4.dp.toPx()
    var row = 0f
    while (true) {
        val y = row
        if (y >= size.height) return
        drawLine(Color.Black.copy(alpha = 0.018f), Offset(0f, y), Offset(this.size.width, y), strokeWidth = 1f)
        row += darkStepPx
    }
}

/**
 * Two buttons of equal weight split the width, with a 5dp gap between them. Each button passes
 * only its own StoreTab to onSelect and never changes the selection itself.
 */
@Composable
fun StoreTabSelector(
    selected: StoreTab,
    installedCount: Int,
    hasActive: Boolean,
    onSelect: (StoreTab) -> Unit,
    modifier: Modifier = Modifier
) = Surface(
    modifier = modifier.fillMaxWidth(),
    shape = RoundedCornerShape(16.dp),
    color = Color(0xB30C1420),
    border = BorderStroke(1.dp, AppColors.secondaryGreen)
) {
    Row(Modifier.padding(5.dp)) {
        StoreTabButton(
            text = stringResource(ResourceIds.storeTab),
            iconRes = AppConstants.storeTabIcon,
            selected = selected == StoreTab.STORE,
            modifier = Modifier.weight(1f),
            onClick = {
                onSelect(StoreTab.STORE)
            }
        )
        Spacer(modifier = Modifier.width(5.dp))
        StoreTabButton(
            text = if (installedCount > 0) stringResource(ResourceIds.installedTabWithCount, installedCount) else stringResource(ResourceIds.installedTab),
            iconRes = AppConstants.installedTabIcon,
            selected = selected == StoreTab.INSTALLED,
            modifier = Modifier.weight(1f),
            showIndicator = hasActive,
            onClick = {
                onSelect(StoreTab.INSTALLED)
            }
        )
    }
}

/**
 * A selected button has a darkText fill with white content. An unselected one is transparent with
 * lightBlue content, so only the selected tab shows as a filled pill.
 */
@Composable
fun StoreTabButton(
    text: String,
    iconRes: Int,
    selected: Boolean,
    modifier: Modifier = Modifier,
    showIndicator: Boolean = false,
    onClick: () -> Unit
) {
    Surface(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(12.dp),
        color = if (selected) AppColors.darkText else Color.Transparent
    ) {
        // One color is shared by the icon and the label, so the two always switch together when
        // the selection changes.
        val contentColorText: Color = if (selected) Color.White else AppColors.lightBlue
        Row(
            modifier = Modifier.padding(vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            Icon(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = contentColorText
            )
            Spacer(Modifier.width(7.dp))
            // The label is kept to one ellipsized line so that a long localized label or count
            // cannot wrap and make the buttons different heights.
            Text(
                text = text,
                color = contentColorText,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.labelLarge
            )
            // The dot color is the opposite of the button fill: white on the dark selected fill,
            // darkText on the transparent unselected one. This keeps the dot visible in both
            // states.
            if (showIndicator) {
                Spacer(Modifier.width(6.dp))
                Box(
                    Modifier
                        .size(7.dp)
                        .clip(CircleShape)
                        .background(if (selected) Color.White else AppColors.darkText)
                )
            }
        }
    }
}
