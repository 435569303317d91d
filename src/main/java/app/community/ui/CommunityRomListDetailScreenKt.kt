/*
 * Shows one community ROM list: a header with the list's covers, name, counts, owner and an edit
 * or like action, followed by its games in a lazy column. All data comes from the view model's
 * state flow, and every user action goes back to it through handleIntent, so the screen holds only
 * local UI flags: whether the edit sheet is open, whether a save is awaited, and any pending login
 * prompt. The edit sheet closes itself after a save only through the awaitingEditSave flag and the
 * effect that watches it. View model effects and likes by signed-out users both become a login
 * prompt whose return route points back to this list.
 */
package app.community.ui

import androidx.compose.foundation.*
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.*
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.VideogameAsset
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.palette.AppColors
import app.palette.AppFontFamily
import app.palette.AppTypography
import app.multiplayer.premium.EditRomListSheetDefaults
import app.multiplayer.premium.LoginRequiredSheetHost
import app.multiplayer.premium.LoginRequiredState
import app.multiplayer.premium.keepSystemBarsHiddenForSheet
import app.query2.ResourceIds
import app.session2.SessionManager
import coil.compose.AsyncImage

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CommunityRomListDetailScreen(
    listId: String,
    viewModel: CommunityRomListDetailViewModel,
    sessionManager: SessionManager,
    onBack: () -> Unit,
    onRomClick: (String) -> Unit,
    onLoginClick: (LoginRequiredState) -> Unit,
    modifier: Modifier = Modifier
) {
    // The State object is kept as well as the delegated value, because the holder itself, not a
    // snapshot, is passed to ItemsIndexedContent for each row.
    val detailStateHolder = viewModel.state.collectAsStateWithLifecycle()
    val detailState by detailStateHolder
    val loggedIn by sessionManager.loggedInFlow.collectAsStateWithLifecycle()
    val context = LocalContext.current
    var showEditSheet by remember { mutableStateOf(false) }
    var loginRequest by remember { mutableStateOf<LoginRequiredState?>(null) }
    var awaitingEditSave by remember { mutableStateOf(false) }
    // Keyed on listId so the route is rebuilt only when the list changes; it is the returnTo of
    // every login prompt raised here.
    val returnRoute = remember(listId) { "profile/rom-list/$listId" }

    // Runs on first composition and again whenever listId changes, always with refresh = true, so
    // opening another list reloads instead of reusing the old items.
    LaunchedEffect(listId) {
        viewModel.handleIntent(RomListAction.Load(listId = listId, refresh = true))
    }
    // Closes the edit sheet once a pending save has finished without an error.
    LaunchedEffect(awaitingEditSave, detailState.isSaving, detailState.errorMessage) {
        // Read once into a local so both checks below see the same state. Example: after submit
        // sets the flag, if isSaving is false and errorMessage is null the sheet closes; if
        // errorMessage is set, the sheet stays open to show it. In both cases the flag is cleared,
        // so later error changes do not close the sheet.
        val state = detailState
        if (awaitingEditSave && !state.isSaving) {
            if (state.errorMessage == null) showEditSheet = false
            awaitingEditSave = false
        }
    }
    // Every effect, whatever its type, goes to the single else branch and becomes a login prompt
    // carrying its message. Collection is cancelled when the screen leaves composition and
    // restarts if any key changes.
    LaunchedEffect(viewModel, context, returnRoute) {
        viewModel.effects.collect { effect ->
            when (effect) {
                else -> loginRequest = LoginRequiredState(
                    message = effect.message,
                    returnTo = returnRoute
                )
            }
        }
    }

    // Forces right-to-left layout for the scaffold whatever the device locale, so row order,
    // padding sides and auto-mirrored icons follow RTL.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        Scaffold(
            modifier = modifier.fillMaxSize(),
            topBar = {
                TopAppBar(
                    title = {
                        Text(
                            text = stringResource(ResourceIds.rom_list_detail_title),
                            color = AppColors.primaryText,
                            style = AppTypography.titleLarge.copy(fontFamily = AppFontFamily),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                    },
                    navigationIcon = {
                        IconButton(onClick = onBack) {
                            // The icon is auto-mirrored, so the direction it is drawn in follows
                            // the RTL layout set above.
                            Icon(
                                imageVector = Icons.AutoMirrored.Filled.ArrowForward,
                                contentDescription = stringResource(ResourceIds.navigate_back),
                                tint = AppColors.primaryText
                            )
                        }
                    },
                    colors = TopAppBarDefaults.topAppBarColors(
                        containerColor = AppColors.neutralGray
                    )
                )
            },
            containerColor = AppColors.neutralGray
        ) { innerPadding ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
            ) {
                // Branch order matters: with no items, loading wins over an error, so a spinner
                // shows even if an old error is still set. With no items, no loading and no error,
                // the list branch still runs and shows the header plus the empty text.
                when {
                    detailState.items.isEmpty() && detailState.isLoading -> {
                        CircularProgressIndicator(
                            modifier = Modifier.align(Alignment.Center),
                            color = AppColors.primaryBlue
                        )
                    }

                    detailState.items.isEmpty() && detailState.errorMessage != null -> {
                        // detailState is a delegated property, so the null check above does not
                        // smart-cast errorMessage; orEmpty supplies the non-null String.
                        DetailErrorState(
                            message = detailState.errorMessage.orEmpty(),
                            onRetry = { viewModel.handleIntent(RomListAction.Load(listId, refresh = true)) },
                            modifier = Modifier.align(Alignment.Center)
                        )
                    }

                    else -> {
                        LazyColumn(
                            modifier = Modifier.fillMaxSize(),
                            contentPadding = PaddingValues(vertical = 12.dp),
                            verticalArrangement = Arrangement.spacedBy(12.dp)
                        ) {
                            // The header is always the first item, even when the list has no
                            // games.
                            item {
                                RomListDetailHeader(
                                    state = detailState,
                                    loggedIn = loggedIn,
                                    onEdit = { showEditSheet = true },
                                    onLike = {
                                        if (!loggedIn) {
                                            loginRequest = LoginRequiredState(
                                                message = context.getString(ResourceIds.rom_list_like_login_required),
                                                returnTo = returnRoute
                                            )
                                        } else {
                                            viewModel.handleIntent(RomListAction.ToggleLike)
                                        }
                                    }
                                )
                            }

                            // Reached only when items are empty and neither loading nor error is
                            // set, given the branches above.
                            if (detailState.items.isEmpty()) {
                                item {
                                    Text(
                                        text = stringResource(ResourceIds.rom_list_empty),
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(horizontal = 16.dp, vertical = 8.dp),
                                        color = AppColors.secondaryText,
                                        style = AppTypography.bodyMedium.copy(fontFamily = AppFontFamily)
                                    )
                                }
                            }

                            // Lazy keys must be unique within the list, and relationId is used as
                            // is here.
                            itemsIndexed(
                                items = detailState.items,
                                key = { _, item -> item.relationId }
                            ) { index, _ ->
                                ItemsIndexedContent(detailState.items, viewModel, onRomClick, detailStateHolder).invoke(this, index)
                            }

                            // While a reload runs over existing items, the spinner goes at the end
                            // of the list instead of replacing it.
                            if (detailState.isLoading && detailState.items.isNotEmpty()) {
                                item {
                                    Box(
                                        modifier = Modifier.fillMaxWidth(),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        CircularProgressIndicator(color = AppColors.primaryBlue)
                                    }
                                }
                            }

                            // An error with items present is shown inline after the items, so the
                            // loaded games stay visible.
                            if (detailState.errorMessage != null && detailState.items.isNotEmpty()) {
                                item {
                                    Text(
                                        text = detailState.errorMessage.orEmpty(),
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(horizontal = 16.dp),
                                        color = Color(0xFFFFB4AB),
                                        style = AppTypography.bodySmall.copy(fontFamily = AppFontFamily)
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // The sheet is composed only while the flag is true, so its remembered draft text is dropped
    // on close and rebuilt from state on each open.
    if (showEditSheet) {
        // Dismissing by swipe or outside tap is ignored while a save is in progress. Submit sets
        // awaitingEditSave before dispatching the intent, so the watching effect can tell that the
        // save came from this sheet.
        EditRomListBottomSheet(
            state = detailState,
            onDismiss = { if (!detailState.isSaving) showEditSheet = false },
            onSubmit = { name, description ->
                awaitingEditSave = true
                viewModel.handleIntent(RomListAction.UpdateDetails(name, description))
            }
        )
    }
    // Both callbacks clear loginRequest first, so the prompt does not show again on the next
    // recomposition.
    LoginRequiredSheetHost(
        state = loginRequest,
        onLogin = { requestedState ->
            loginRequest = null
            onLoginClick(requestedState)
        },
        onDismiss = { loginRequest = null }
    )
}

/**
 * Full-screen error shown only when there are no items to fall back on; retry sends the same
 * refresh load as the first load.
 */
@Composable
private fun DetailErrorState(message: String, onRetry: () -> Unit, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Text(
            text = message,
            color = AppColors.primaryText,
            fontFamily = AppFontFamily
        )
        TextButton(onClick = onRetry) { Text(stringResource(ResourceIds.retry)) }
    }
}

/**
 * Edits the list name and description locally and reports them through onSubmit only when the Save
 * button is enabled. This sheet is called outside the screen's RTL provider, so it sets RTL again
 * itself. Every input and both buttons are disabled while state.isSaving is true.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun EditRomListBottomSheet(
    state: CommunityRomListDetailUiState,
    onDismiss: () -> Unit,
    onSubmit: (String, String) -> Unit
) {
    // Keyed on listId, not on name: a state refresh while the sheet is open does not overwrite
    // what the user has typed.
    var name by remember(state.listId) { mutableStateOf(state.name) }
    var description by remember(state.listId) { mutableStateOf(state.description) }
    // Despite its name, this is true for a blank name as well as a long one. Example: "   " trims
    // to empty and fails; a 26-character name fails; a 25-character name passes. Length counts
    // UTF-16 chars.
    val nameTooLong = name.length > 25 || name.trim().isBlank()
    // Only an upper bound: an empty description is accepted, and 128 characters exactly still
    // passes.
    val descriptionTooLong = description.length > 128

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        containerColor = EditRomListSheetDefaults.containerColor,
        shape = EditRomListSheetDefaults.shape,
        tonalElevation = EditRomListSheetDefaults.tonalElevation,
        dragHandle = EditRomListSheetDefaults.dragHandle
    ) {
        keepSystemBarsHiddenForSheet()
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .padding(bottom = 28.dp),
                verticalArrangement = Arrangement.spacedBy(14.dp)
            ) {
                Text(
                    text = stringResource(ResourceIds.edit_rom_list_title),
                    color = AppColors.primaryText,
                    fontWeight = FontWeight.Bold,
                    style = AppTypography.titleLarge.copy(fontFamily = AppFontFamily)
                )
                OutlinedTextField(
                    value = name,
                    onValueChange = { name = it },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !state.isSaving,
                    label = { Text(stringResource(ResourceIds.rom_list_name_label)) },
                    supportingText = {
                        when {
                            // Blank is checked first, so a name of only spaces longer than 25
                            // shows the empty error, not the length error.
                            name.trim().isBlank() -> Text(
                                text = stringResource(ResourceIds.rom_list_name_empty_error),
                                fontFamily = AppFontFamily
                            )

                            name.length > 25 -> Text(
                                text = stringResource(ResourceIds.rom_list_name_length_error),
                                fontFamily = AppFontFamily
                            )
                        }
                    },
                    isError = nameTooLong,
                    singleLine = true
                )
                OutlinedTextField(
                    value = description,
                    onValueChange = { description = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 112.dp),
                    enabled = !state.isSaving,
                    label = { Text(stringResource(ResourceIds.rom_list_description_label)) },
                    supportingText = {
                        if (descriptionTooLong) {
                            Text(
                                text = stringResource(ResourceIds.rom_list_description_length_error),
                                fontFamily = AppFontFamily
                            )
                        }
                    },
                    isError = descriptionTooLong,
                    minLines = 3
                )
                // The same errorMessage as the screen shows, so a failed save stays visible here
                // while the sheet is still open.
                state.errorMessage?.let { message ->
                    Text(
                        message,
                        color = Color(0xFFFFB4AB),
                        style = AppTypography.bodySmall.copy(fontFamily = AppFontFamily)
                    )
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    OutlinedButton(
                        onClick = onDismiss,
                        modifier = Modifier.weight(1f),
                        enabled = !state.isSaving
                    ) {
                        Text(stringResource(ResourceIds.cancel))
                    }
                    // Enabled only when no save is running and both checks above pass; the trimmed
                    // check does not change what is sent, since the raw name and description go to
                    // onSubmit.
                    Button(
                        onClick = { onSubmit(name, description) },
                        modifier = Modifier.weight(1f),
                        enabled = !state.isSaving && !nameTooLong && !descriptionTooLong,
                        colors = ButtonDefaults.buttonColors(
                            containerColor = AppColors.buttonContainer,
                            contentColor = AppColors.secondaryGreen
                        )
                    ) {
                        // The spinner sits beside the label instead of replacing it, so the button
                        // keeps its width while saving.
                        if (state.isSaving) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(18.dp),
                                color = AppColors.secondaryGreen,
                                strokeWidth = 2.dp
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                        }
                        Text(stringResource(ResourceIds.save), fontFamily = AppFontFamily)
                    }
                }
            }
        }
    }
}

/**
 * Header card: faded covers at the back, a gradient over them, then the text and the action.
 * Children are drawn in code order, so the overlay sits above the covers and below the text
 * column.
 */
@Composable
private fun RomListDetailHeader(
    state: CommunityRomListDetailUiState,
    loggedIn: Boolean,
    onEdit: () -> Unit,
    onLike: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .heightIn(min = 230.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(
                Brush.verticalGradient(
                    listOf(Color(0xFF24383B), Color(0xFF171E22), AppColors.cardBackground)
                )
            )
            .border(1.dp, AppColors.cardBorder, RoundedCornerShape(14.dp))
    ) {
        // Faded, overlapping covers of the first games as the header backdrop.
        Row(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(16.dp)
                .alpha(0.34f),
            horizontalArrangement = Arrangement.spacedBy((-14).dp)
        ) {
            // Uses up to six items in list order; with fewer items fewer covers show, and with
            // none the backdrop is only the gradient. The negative spacing makes the covers
            // overlap by 14dp.
            state.items.take(6).forEach { item ->
                Box(
                    Modifier
                        .size(78.dp, 104.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .background(
                            Brush.verticalGradient(listOf(Color(0xFF344A63), Color(0xFF101820)))
                        )
                        .border(1.dp, Color.White.copy(alpha = 0.16f), RoundedCornerShape(10.dp)),
                    contentAlignment = Alignment.Center
                ) {
                    if (item.coverUrl != null) {
                        AsyncImage(
                            model = item.coverUrl,
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop
                        )
                    } else {
                        Icon(
                            Icons.Filled.VideogameAsset,
                            contentDescription = null,
                            tint = AppColors.mutedText
                        )
                    }
                }
            }
        }
        // matchParentSize takes the card's size without changing it. The gradient fades from clear
        // to the card background, darkening the covers behind the text.
        Box(
            modifier = Modifier
                .matchParentSize()
                .background(
                    Brush.verticalGradient(
                        listOf(Color.Transparent, Color(0xE6171E22), AppColors.cardBackground)
                    )
                )
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(18.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            // A blank name, spaces included, falls back to the untitled string; long names are cut
            // after two lines.
            Text(
                text = state.name.ifBlank { stringResource(ResourceIds.untitled_rom_list) },
                color = AppColors.primaryText,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = AppTypography.headlineMedium.copy(fontFamily = AppFontFamily)
            )
            // A blank description takes no space at all instead of leaving an empty line.
            if (state.description.isNotBlank()) {
                Text(
                    text = state.description,
                    color = AppColors.secondaryText,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    style = AppTypography.bodyMedium.copy(fontFamily = AppFontFamily)
                )
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Counts come from romCount and likeCount in state, not from items.size, so they
                // can differ from the rows loaded.
                HeroStatPill(stringResource(ResourceIds.rom_list_game_count, state.romCount))
                Spacer(modifier = Modifier.width(8.dp))
                HeroStatPill(stringResource(ResourceIds.rom_list_like_count, state.likeCount))
            }
            // A blank owner title falls back to the unknown-user string inside the owner format.
            Text(
                text = stringResource(
                    ResourceIds.rom_list_owner,
                    state.ownerTitle.ifBlank { stringResource(ResourceIds.unknown_user) }
                ),
                color = AppColors.mutedText,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTypography.labelMedium.copy(fontFamily = AppFontFamily)
            )
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // Owners get edit and never the like button; others get like. Edit is disabled
                // during any save.
                if (state.isOwnList) {
                    OutlinedButton(onClick = onEdit, enabled = !state.isSaving) {
                        Icon(
                            imageVector = Icons.Filled.Edit,
                            contentDescription = stringResource(ResourceIds.edit_rom_list),
                        )
                    }
                } else {
                    // Shown as liked only when hasViewerLikeId is true and the user is logged in,
                    // so a signed-out viewer always sees the unliked style.
                    RomListLikeAction(state.hasViewerLikeId && loggedIn, state.isSaving, onLike)
                }
            }
        }
    }
}

/**
 * One game row: cover on the start side, titles in the middle, and a like button only when
 * selected. The whole row is clickable, and the like button only when busy is false.
 */
@Composable
fun RomListGameRow(
    item: CommunityRomListGameUiModel,
    selected: Boolean,
    busy: Boolean,
    onClick: () -> Unit,
    onLike: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
            .background(AppColors.cardBackground)
            .border(1.dp, AppColors.cardBorder, RoundedCornerShape(8.dp))
            .padding(10.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Fixed 72x96dp cover slot; a null coverUrl shows a game-controller icon on the gradient
        // instead of an image.
        Box(
            Modifier
                .size(72.dp, 96.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(
                    Brush.verticalGradient(listOf(Color(0xFF263A55), Color(0xFF111722)))
                ),
            contentAlignment = Alignment.Center
        ) {
            if (item.coverUrl != null) {
                AsyncImage(
                    model = item.coverUrl,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            } else {
                Icon(
                    Icons.Filled.VideogameAsset,
                    contentDescription = null,
                    tint = AppColors.mutedText
                )
            }

        }
        Column(
            modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(5.dp)
        ) {
            // Title falls back from titleFa to titleEn to the unknown-game string; each step is
            // taken only when the earlier one is blank.
            Text(
                text = item.titleFa.ifBlank {
                    item.titleEn.ifBlank { stringResource(ResourceIds.unknown_game) }
                },
                color = AppColors.primaryText,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = AppTypography.titleSmall.copy(fontFamily = AppFontFamily)
            )
            // A blank platform name falls back to the raw platformId.
            Text(
                text = item.platform.ifBlank { item.platformId },
                color = AppColors.secondaryText,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTypography.labelMedium.copy(fontFamily = AppFontFamily)
            )
        }
        // The button exists only for a selected row; otherwise the row has no like control at all.
        if (selected) {
            IconButton(onClick = onLike, enabled = !busy) {
                Icon(Icons.Filled.Favorite, contentDescription = null)
            }
        }
    }
}

/**
 * Rounded label used for the counts in the header; a 999dp corner radius is clamped to half the
 * height, so the ends are fully round.
 */
@Composable
private fun HeroStatPill(text: String) {
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(999.dp))
            .background(Color.Black.copy(alpha = 0.22f))
            .border(
                1.dp,
                Color.White.copy(alpha = 0.12f),
                RoundedCornerShape(999.dp)
            )
            .padding(horizontal = 12.dp, vertical = 7.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = AppColors.primaryText,
            style = AppTypography.labelMedium.copy(fontFamily = AppFontFamily)
        )
    }
}

/**
 * Pill-shaped like toggle whose background, border, icon and label all switch on liked. While busy
 * it is not clickable and a spinner replaces the heart.
 */
@Composable
private fun RomListLikeAction(
    liked: Boolean,
    busy: Boolean,
    onClick: () -> Unit
) {
    // Computed once so the label and the unliked heart tint share one color.
    val labelColor = if (liked) Color(0xFFFFD7DF) else Color.White
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(999.dp))
            .background(if (liked) Color(0x33251622) else Color(0xFFE8B84E))
            .border(
                1.dp,
                color = if (liked) Color(0xFFFF6B8A) else Color(0xFFFFD071),
                RoundedCornerShape(999.dp)
            )
            .clickable(enabled = !busy, onClick = onClick)
            .padding(horizontal = 18.dp, vertical = 11.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (busy) {
            CircularProgressIndicator(
                modifier = Modifier.size(18.dp),
                color = if (liked) {
                    Color(0xFFFF6B8A)
                } else AppColors.secondaryGreen,
                strokeWidth = 2.dp
            )
        } else {
            Icon(
                imageVector = Icons.Filled.Favorite,
                contentDescription = null,
                modifier = Modifier.size(19.dp),
                tint = if (liked) Color(0xFFFF6B8A) else labelColor
            )
        }
        Text(
            text = stringResource(if (liked) ResourceIds.rom_list_liked else ResourceIds.rom_list_like),
            color = labelColor,
            fontWeight = FontWeight.Bold,
            style = AppTypography.labelLarge.copy(fontFamily = AppFontFamily)
        )
    }
}
