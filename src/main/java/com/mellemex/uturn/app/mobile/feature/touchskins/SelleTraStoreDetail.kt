/*
 * Renders the detail screen for one skin, built from a store listing, an installed record, or
 * both, with store fields taking priority wherever both exist. SkinDetailContent merges the two
 * sources into a skin id, an install state and a screenshot list. It turns these into the nav
 * bar's primary action through buildInstallAction, plus an overflow menu and a download progress
 * panel, and publishes them through ProvideNavBarState. It then lays out DetailGallery and
 * DetailCopy side by side on wide screens, or stacked in one scrolling column on narrow ones. The
 * pager state is remembered outside BoxWithConstraints, so switching layouts keeps the current
 * screenshot page.
 */
package com.mellemex.uturn.app.mobile.feature.touchskins

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mellemex.uturn.app.mobile.feature.main.MainRoute
import drawables.Drawables
import navbar.LocalNavBarHeight
import app.navbar.NavBarAction
import app.navbar.NavBarMenu
import app.navbar.NavBarMenuItem
import app.navbar.NavBarProgressPanel
import app.navbar.NavBarState
import app.navbar.ProvideNavBarConfig as ProvideNavBarState
import app.palette.AppColors
import app.session2.AccountAccess
import strings.Strings
import selletra.InstalledSkinArtwork
import app.selletra.InstalledSelleTraEntry
import app.selletra.SelleTraStoreEntry
import app.selletra.platformIconRes
import util.formatSize

/**
 * Either entry or installed may be null. When entry is null, the state falls back to Active or
 * Installed from the installed record. When both are null, skinId is empty and the state is
 * Installed.
 */
@Composable
fun SkinDetailContent(
    entry: SelleTraStoreEntry?,
    installed: InstalledSelleTraEntry?,
    accountAccess: AccountAccess,
    onBack: () -> Unit,
    onInstall: () -> Unit,
    onActivate: () -> Unit,
    onDeactivate: () -> Unit,
    onRemove: () -> Unit
) {
    val item = entry?.item
    // The store item's id wins; the installed id is used otherwise, and the empty string when
    // neither exists.
    val skinId = item?.skinId ?: installed?.skinId.orEmpty()
    // A store entry's state is used even if the installed record disagrees, for example when
    // installed.active is true but the entry reports UpdateAvailable.
    val installState = entry?.installState
        ?: if (installed?.active == true) InstallState.Active else InstallState.Installed
    // Also true when only the state says so, such as an entry in state Installed with no installed
    // record passed in; this flag drives both the overflow menu and the remove button.
    val hasInstalled = installed != null || installState is InstallState.Active ||
        installState is InstallState.Installed
    val screenshots = item?.screenshots ?: emptyList()
    // The page count is at least 1, so the pager still has a page to draw when there are no
    // screenshots; the lambda lets the count follow later changes to the list.
    val pager = rememberPagerState(pageCount = { maxOf(1, screenshots.size) })
    // The key includes the skin id, so each skin's detail screen registers a distinct nav bar
    // configuration.
    val navKey = "selleTraDetail/$skinId"
    // hasActive comes from activationGranted and only decides the PRO badge in the Installed case.
    val primaryAction = buildInstallAction(
        installState = installState,
        hasEntry = entry != null,
        accountAccess = accountAccess,
        hasActive = installed?.activationGranted == true,
        onInstall = onInstall,
        onActivate = onActivate
    )
    // The overflow menu exists only for installed skins. Deactivate is added first, and only while
    // Active; remove is always the last item and is flagged destructive.
    val secondaryMenu = if (hasInstalled) {
        NavBarMenu(
            items = buildList {
                if (installState is InstallState.Active) {
                    add(
                        NavBarMenuItem(
                            id = "deactivate",
                            iconRes = Drawables.icDeactivate,
                            label = stringResource(Strings.skinDeactivate),
                            onClick = onDeactivate
                        )
                    )
                }
                add(
                    NavBarMenuItem(
                        id = "remove",
                        iconRes = Drawables.icDelete,
                        label = stringResource(Strings.skinRemove),
                        destructive = true,
                        onClick = onRemove
                    )
                )
            }
        )
    } else {
        null
    }
    // Only the Downloading state produces a panel. A null progress draws a small fixed fill of
    // 0.05 and no secondary text. A known progress of 0.426 gives the text "42" plus the suffix
    // character, since toInt truncates.
    val progress = (installState as? InstallState.Downloading)?.let { downloading ->
        NavBarProgressPanel(
            progress = downloading.progress ?: 0.05f,
            primaryText = stringResource(Strings.skinDownloading),
            secondaryText = downloading.progress?.let { "${(it * 100).toInt()}\u066a" }
        )
    }
    // Registers this screen's contextual nav bar under the detail route. The title is null, so
    // only the back action, primary action, menu and progress panel are supplied.
    ProvideNavBarState(
        MainRoute.TOUCH_SKIN_DETAIL,
        NavBarState.ContextualState(
            navKey,
            title = null,
            onBack = onBack,
            primary = primaryAction,
            menu = secondaryMenu,
            progressPanel = progress
        )
    )
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        // Above 760dp of available width, the screen splits into two columns; at exactly 760dp it
        // stays single-column.
        val twoColumn = maxWidth > 760.dp
        val horizontalPadding = 18.dp
        // Leave room below the content for the floating nav bar
        val bottomSpacing = 24.dp + LocalNavBarHeight.current
        if (twoColumn) {
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = horizontalPadding, vertical = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(22.dp)
            ) {
                // Weight 1f on both children gives the gallery half the row, at full height, so it
                // does not scroll.
                DetailGallery(
                    screenshots = screenshots,
                    installed = installed,
                    skinId = skinId,
                    pager = pager,
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                )
                // In the two-column layout only this copy column scrolls, with a spacer at the end
                // so the text can scroll clear of the nav bar.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .verticalScroll(rememberScrollState())
                ) {
                    DetailCopy(
                        entry = entry,
                        installed = installed,
                        installState = installState,
                        hasInstalled = hasInstalled,
                        onRemove = onRemove
                    )
                    Spacer(modifier = Modifier.height(bottomSpacing))
                }
            }
        } else {
            // In the single-column layout the gallery and the copy scroll together as one column.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = horizontalPadding)
                    .verticalScroll(rememberScrollState())
            ) {
                Spacer(modifier = Modifier.height(14.dp))
                DetailGallery(
                    screenshots = screenshots,
                    installed = installed,
                    skinId = skinId,
                    pager = pager,
                    modifier = Modifier.fillMaxWidth()
                )
                Spacer(modifier = Modifier.height(4.dp))
                DetailCopy(
                    entry = entry,
                    installed = installed,
                    installState = installState,
                    hasInstalled = hasInstalled,
                    onRemove = onRemove
                )
                Spacer(modifier = Modifier.height(bottomSpacing))
            }
        }
    }
}

/**
 * Shows the installed skin's artwork when there are no screenshots and an installed record exists;
 * otherwise it shows a screenshot pager. With no screenshots and no installed record, the pager's
 * single page passes a null url, because getOrNull returns null for index 0.
 */
@Composable
fun DetailGallery(
    screenshots: List<String>,
    installed: InstalledSelleTraEntry?,
    skinId: String,
    pager: PagerState,
    modifier: Modifier
) {
    Column(modifier = modifier) {
        val shape = RoundedCornerShape(22.dp)
        // This frame modifier is shared by the artwork and every pager page. It makes a full-width
        // square clipped to the rounded shape, with a fixed background color and a border drawn on
        // that same shape.
        val frameModifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .clip(shape)
            .background(Color(0xFF080D15))
            .border(1.dp, AppColors.secondaryGreen, shape)
        if (screenshots.isEmpty() && installed != null) {
            InstalledSkinArtwork(installed, frameModifier)
        } else {
            // Each page is keyed as skinId-page, so page 2 of an empty skin id becomes "-2".
            HorizontalPager(
                state = pager,
                modifier = Modifier.fillMaxWidth(),
                pageSpacing = 13.dp
            ) { page ->
                SelleTraScreenshot(screenshots.getOrNull(page), "$skinId-$page", null, ContentScale.Crop, frameModifier)
            }
            // Indicator dots appear only when there are at least two screenshots.
            if (screenshots.size > 1) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 10.dp),
                    horizontalArrangement = Arrangement.Center
                ) {
                    // Reading pager.currentPage here recomposes the dots as the user swipes. The
                    // current dot widens from 7dp to 18dp and turns orange.
                    repeat(screenshots.size) { index ->
                        Box(
                            modifier = Modifier
                                .padding(3.dp)
                                .size(width = if (pager.currentPage == index) 18.dp else 7.dp, height = 7.dp)
                                .clip(CircleShape)
                                .background(if (pager.currentPage == index) AppColors.accentOrange else AppColors.secondaryGreen)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Every text falls back from the store item to the installed record and then to an empty string.
 * The description has no installed fallback, so it appears only with a store entry.
 */
@Composable
fun DetailCopy(
    entry: SelleTraStoreEntry?,
    installed: InstalledSelleTraEntry?,
    installState: InstallState,
    hasInstalled: Boolean,
    onRemove: () -> Unit
) {
    val item = entry?.item
    Column(
        modifier = Modifier.padding(vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(13.dp)
    ) {
        Column {
            Text(
                text = item?.nameFa ?: installed?.name.orEmpty(),
                color = AppColors.primaryText,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleLarge
            )
            // A blank subtitle is skipped entirely rather than leaving an empty line.
            val subtitle = item?.nameEn ?: installed?.nameEn.orEmpty()
            if (subtitle.isNotBlank()) {
                Text(
                    text = subtitle,
                    color = AppColors.mutedText.copy(alpha = 0.5f),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            InstallStatusBadge(installState)
            // The platform pill is always drawn, even when both sources lack a platform name and
            // the text is empty.
            StorePill(item?.platformName ?: installed?.platformName.orEmpty(), AppColors.secondaryText)
            if (item?.featured == true) {
                StorePill(stringResource(Strings.skinFeatured), AppColors.neutralGray)
            }
        }
        // The Persian description is used unless it is blank, in which case the English one is
        // used; with no store item the text is empty and hidden.
        val description = item?.let { it.descriptionFa.ifBlank { it.descriptionEn } }.orEmpty()
        if (description.isNotBlank()) {
            Text(
                text = description,
                color = AppColors.mutedText,
                lineHeight = 25.sp,
                style = MaterialTheme.typography.bodyMedium
            )
        }
        Surface(
            shape = RoundedCornerShape(16.dp),
            color = AppColors.cardBackground,
            border = BorderStroke(1.dp, AppColors.secondaryGreen)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(15.dp),
                verticalArrangement = Arrangement.spacedBy(11.dp)
            ) {
                Text(
                    text = stringResource(Strings.skinDetailsTitle),
                    color = AppColors.secondaryText,
                    style = MaterialTheme.typography.labelLarge
                )
                MetaRow(
                    Drawables.icAuthor,
                    stringResource(Strings.skinAuthorLabel),
                    item?.author ?: installed?.author.orEmpty()
                )
                val controllerId = item?.controllerId ?: installed?.controllerId
                // A platform-specific icon is looked up only when some controller id exists. When
                // the lookup returns null or there is no id, the generic controller icon is used
                // and true is passed as the fourth argument.
                val platformIcon = controllerId?.let { platformIconRes(item?.platformId, it) }
                MetaRow(
                    platformIcon ?: Drawables.icController,
                    stringResource(Strings.skinPlatformLabel),
                    item?.platformName ?: installed?.platformName.orEmpty(),
                    platformIcon == null
                )
                MetaRow(
                    Drawables.icVersion,
                    stringResource(Strings.skinVersionLabel),
                    item?.version ?: installed?.version.orEmpty()
                )
                // A missing size from both sources is formatted as 0 bytes rather than hidden.
                MetaRow(
                    Drawables.icSize,
                    stringResource(Strings.skinSizeLabel),
                    (item?.size ?: installed?.sizeBytes ?: 0L).formatSize()
                )
            }
        }
        // This button calls the same onRemove callback as the overflow menu's remove item, and it
        // appears under the same hasInstalled condition.
        if (hasInstalled) {
            OutlinedButton(
                onClick = onRemove,
                modifier = Modifier.fillMaxWidth(),
                border = BorderStroke(1.dp, AppColors.errorRed.copy(alpha = 0.5f))
            ) {
                Text(text = stringResource(Strings.skinRemove), color = AppColors.errorRed)
            }
        }
        // The smart cast to Error exposes its message, which is shown below everything else in
        // small red text.
        if (installState is InstallState.Error) {
            Text(
                text = installState.message,
                color = AppColors.errorRed,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

/**
 * Maps the install state to the nav bar's primary action and returns null only for NotInstalled
 * without a store entry. Install, update and retry show a PRO badge for any non-premium account.
 * Activation shows one only when activation is not yet granted and the account is not premium, so
 * Installed with hasActive false on a non-premium account gets the badge, while hasActive true
 * gets none.
 */
fun buildInstallAction(
    installState: InstallState,
    hasEntry: Boolean,
    accountAccess: AccountAccess,
    hasActive: Boolean,
    onInstall: () -> Unit,
    onActivate: () -> Unit
): NavBarAction? {
    // The when is used as an expression with no else branch, so every InstallState case must be
    // handled here.
    return when (installState) {
        // With no store entry there is nothing to download from, so no primary action is offered.
        InstallState.NotInstalled -> {
            if (!hasEntry) {
                null
            } else {
                NavBarAction(
                    id = "install",
                    iconRes = Drawables.icDownload,
                    label = "دریافت",
                    badgeLabel = if (accountAccess == AccountAccess.PREMIUM) null else "PRO",
                    onClick = onInstall
                )
            }
        }
        // Updating reuses onInstall, so the caller's install path handles both first installs and
        // updates.
        InstallState.UpdateAvailable -> {
            NavBarAction(
                id = "update",
                iconRes = Drawables.icUpdate,
                label = "به\u200cروزرسانی",
                badgeLabel = if (accountAccess == AccountAccess.PREMIUM) null else "PRO",
                onClick = onInstall
            )
        }
        is InstallState.Downloading -> {
            // While downloading, the action is disabled, shows progress and has a no-op click, so
            // a second download cannot be started from here.
            NavBarAction(
                id = "downloading",
                iconRes = Drawables.icDownload,
                label = "در حال دریافت",
                enabled = false,
                inProgress = true,
                onClick = {}
            )
        }
        InstallState.Installed -> {
            NavBarAction(
                id = "activate",
                iconRes = Drawables.icActivate,
                label = "فعال\u200cسازی",
                badgeLabel = if (!hasActive && accountAccess != AccountAccess.PREMIUM) "PRO" else null,
                onClick = onActivate
            )
        }
        // An active skin shows a disabled status action; deactivating goes through the overflow
        // menu instead.
        InstallState.Active -> {
            NavBarAction(
                id = "active",
                iconRes = Drawables.icCheck,
                label = "فعال",
                enabled = false,
                onClick = {}
            )
        }
        is InstallState.Error -> {
            // Retry after an error also calls onInstall and carries the same premium badge rule as
            // install.
            NavBarAction(
                id = "retry",
                iconRes = Drawables.icRetry,
                label = "تلاش دوباره",
                badgeLabel = if (accountAccess == AccountAccess.PREMIUM) null else "PRO",
                onClick = onInstall
            )
        }
    }
}
