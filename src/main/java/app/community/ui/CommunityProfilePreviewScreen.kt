package app.community.ui
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import android.graphics.Bitmap
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.TransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.mellemex.uturn.app.R
import app.palette.AppColors
import app.palette.appFontFamily
import app.palette.appTypography
import kotlinx.coroutines.CoroutineScope
import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import app.multiplayer.premium.LoginRequiredState
import app.palette.TypographyDefaults
import app.query2.ResourceIds
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import app.palette.AppFonts
import app.palette.AppTypography
import app.session2.SessionManager
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowCompat
import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.runtime.MutableState
import Q0.H_2
import Q0.V1_2
import Q0.X_2
import Q0.Y_2
import Q0.b0_2
import Q0.c1_2
import androidx.compose.runtime.State
import androidx.compose.runtime.Composer
import Q0.z0_2
import Y8.B0_2
import android.view.View
import android.view.ViewParent
import android.view.Window
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.community.ui.CommunityProfileViewModel.EditState
import g0.K0_2
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import resources.Strings
import kotlin.text.Regex
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.MutableIntState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.query2.DrawableResources

/**
 * Reads the state at call time, so a caller gets whichever callback the state holds then, not one
 * captured earlier.
 */
fun readLatestCallback(callbackState: State<() -> Unit>): () -> Unit = callbackState.value

/**
 * Card content of the avatar editor: a square crop area that can be panned and zoomed,
 * the picker button, error messages and the cancel / save actions.
 */
@Composable
fun ColumnScope.EditAvatarCardContent(
    transformState: TransformableState,
    isBusy: Boolean,
    imagePicker: ActivityResultLauncher<String>,
    avatarState: CommunityProfileViewModel.AvatarUploadState,
    boxSizeState: MutableState<Int>,
    bitmapState: MutableState<Bitmap?>,
    cropSizeState: MutableState<Int>,
    scaleState: MutableFloatState,
    offsetState: MutableState<Offset>,
    scope: CoroutineScope,
    onRemoveAvatar: suspend (Bitmap) -> Unit,
    uploadingState: MutableState<Boolean>,
    avatarErrorState: MutableState<String?>,
    resultState: MutableState<Boolean>,
    onCancel: () -> Unit,
    onUploadAvatar: suspend (Bitmap) -> Unit,
    onAvatarSaved: (String) -> Unit,
    hasExistingAvatar: Boolean,
) {
    Column(
        modifier = Modifier.padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(18.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.edit_avatar_title),
                color = AppColors.textPrimary,
                fontWeight = FontWeight.Bold,
                style = appTypography().titleMedium.copy(fontFamily = appFontFamily()),
            )
            Text(
                text = stringResource(R.string.edit_avatar_hint),
                color = AppColors.textSecondary,
                style = appTypography().bodySmall.copy(fontFamily = appFontFamily()),
            )
        }
        // A square area with rounded corners whose height is capped at 360dp. Its measured width
        // feeds the crop calculations through onSizeChanged.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 360.dp)
                .aspectRatio(1f)
                .clip(RoundedCornerShape(8.dp))
                .background(AppColors.surfaceVariant)
                .border(1.dp, AppColors.outline, RoundedCornerShape(8.dp))
                .onSizeChanged { size ->
                    onCropBoxSizeChanged(boxSizeState, bitmapState, cropSizeState, scaleState, offsetState, size)
                }
                .transformable(transformState, enabled = !isBusy && readAvatarBitmap(bitmapState) != null),
            contentAlignment = Alignment.Center,
        ) {
            val bitmap = readAvatarBitmap(bitmapState)
            // With no bitmap, only the placeholder text is shown. The overlay and the corner
            // button appear only once an image is loaded.
            if (bitmap == null) {
                Text(
                    text = stringResource(R.string.edit_avatar_empty),
                    color = AppColors.textSecondary,
                    style = appTypography().bodyMedium.copy(fontFamily = appFontFamily()),
                )
            } else {
                Image(
                    bitmap = bitmap.asImageBitmap(),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .graphicsLayer(
                            scaleX = readAnimatedValue(scaleState),
                            scaleY = readAnimatedValue(scaleState),
                            translationX = readColor(offsetState).x,
                            translationY = readColor(offsetState).y,
                        ),
                    contentScale = ContentScale.Crop,
                )
                // Drawn after the Image so the crop overlay sits above the picture.
                Canvas(modifier = Modifier.fillMaxSize()) {
                    drawCropOverlay(cropSizeState, this)
                }
                // Declared last so it is drawn above the overlay and gets taps in the top-end
                // corner. It is disabled while busy.
                IconButton(
                    onClick = {
                        onAvatarOverlayClick(
                            scope, bitmapState, onRemoveAvatar, uploadingState, avatarErrorState,
                            boxSizeState, cropSizeState, scaleState, offsetState, resultState,
                        )
                    },
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(12.dp)
                        .size(44.dp)
                        .clip(CircleShape)
                        .background(Color.Black.copy(alpha = 0.56f)),
                    enabled = !isBusy,
                    content = CommunityProfileSingletons.avatarOverlayIcon,
                )
            }
        }
        OutlinedButton(
            onClick = { pickImage(imagePicker) },
            modifier = Modifier.fillMaxWidth(),
            enabled = !isBusy,
        ) {
            EditAvatarButtonLabel(bitmapState)
        }
        // Failures from the view model and locally stored avatar errors are separate sources, so
        // both messages can show at once.
        if (avatarState is CommunityProfileViewModel.AvatarUploadState.Failed) {
            Text(
                text = avatarState.message,
                color = Color(0xFFFFB4AB),
                style = appTypography().bodySmall.copy(fontFamily = appFontFamily()),
            )
        }
        readString(avatarErrorState)?.let {
            Text(
                text = it,
                color = Color(0xFFFFB4AB),
                style = appTypography().bodySmall.copy(fontFamily = appFontFamily()),
            )
        }
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(AppColors.outline.copy(alpha = 0.7f)),
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            OutlinedButton(
                onClick = onCancel,
                modifier = Modifier.weight(1f),
                enabled = !isBusy,
                content = CommunityProfileSingletons.cancelLabel,
            )
            // Saving needs a loaded bitmap and no operation in progress. The crop geometry states
            // are passed so the saved image matches what the box shows.
            Button(
                onClick = {
                    saveCroppedAvatar(
                        scope, bitmapState, scaleState, offsetState, boxSizeState, cropSizeState,
                        onUploadAvatar, onAvatarSaved, uploadingState, avatarErrorState, resultState,
                    )
                },
                modifier = Modifier.weight(1f),
                enabled = readAvatarBitmap(bitmapState) != null && !isBusy,
                colors = ButtonDefaults.buttonColors(
                    containerColor = AppColors.primary,
                    contentColor = AppColors.onPrimary,
                ),
            ) {
                // The label depends on the busy flag, whether an avatar already exists and the
                // local uploading flag.
                SaveAvatarButtonLabel(isBusy, hasExistingAvatar, uploadingState)
            }
        }
    }
}

/**
 * Replaces only the telegram entry and keeps the other links in the model.
 */
fun updateTelegramLink(linksState: MutableState<CommunitySocialLinksUiModel>, value: String) {
    setStatus(linksState, getSocialLinksValue(linksState).copy(telegram = value))
}

fun readBooleanState(state: MutableState<Boolean>): Boolean = state.value

/**
 * The editing action is dispatched before the editor is made visible.
 */
fun startProfileEdit(viewModel: CommunityProfileViewModel, visibleState: MutableState<Boolean>) {
    viewModel.onAction(ProfileAction.ResetEdit)
    setVisibleState(visibleState, true)
}

/** Stores the new crop box width and refits the bitmap and its offset to it. */
fun onCropBoxSizeChanged(
    boxSizeState: MutableState<Int>,
    bitmapState: MutableState<Bitmap?>,
    cropSizeState: MutableState<Int>,
    scaleState: MutableFloatState,
    offsetState: MutableState<Offset>,
    size: IntSize,
) {
    // Width is floored at 1 so the stored box size stays positive even when layout reports a zero
    // width, for example before the first measure.
    setIntState(boxSizeState, size.width.coerceAtLeast(1))
    val bitmap = readAvatarBitmap(bitmapState)
    if (bitmap != null) {
        // Order matters: the box size is stored first, the crop size is derived from it, and the
        // offset is then recomputed using that new crop size. Without a bitmap, only the box size
        // is kept.
        setIntValue(cropSizeState, scaledBitmapDimension(bitmap, getIntState(boxSizeState)))
        setColor(
            offsetState,
            computeCropOffset(
                bitmap,
                getIntState(boxSizeState),
                readIntState(cropSizeState),
                readAnimatedValue(scaleState),
                readColor(offsetState),
            ),
        )
    }
}

@Composable
fun LazyItemScope.TelegramLinkItem(
    isBusy: Boolean,
    fieldShape: RoundedCornerShape,
    linksState: MutableState<CommunitySocialLinksUiModel>,
) {
    // The placeholder shows the expected link form. The field is editable only when not busy and
    // is checked against SocialPlatforms.telegramPattern.
    showSocialLinkField(
        "\u062a\u0644\u06af\u0631\u0627\u0645",
        getSocialLinksValue(linksState).telegram,
        "https://t.me/username",
        R.drawable.ic_telegram,
        !isBusy,
        fieldShape,
        SocialPlatforms.telegramPattern,
    ) { updateTelegramLink(linksState, it) }
}

fun writeBooleanState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Looks the callback up on every call, so a replaced callback takes effect without rebuilding the
 * caller.
 */
fun invokeLatestCallback(callbackState: State<() -> Unit>) {
    readLatestCallback(callbackState).invoke()
}


// Dims everything outside the centered square crop area and outlines the square.
fun DrawScope.drawSelectionRing(cropSizeState: MutableState<Int>) {
    // The square is capped at the smaller view side so it always fits. For example, a 1080x1920
    // view with crop size 1200 gives a square of 1080, left 0 and top 420.
    val square = readIntState(cropSizeState).toFloat().coerceAtMost(size.minDimension)
    val left = (size.width - square) / 2f
    val top = (size.height - square) / 2f
    val dim = Color.Black.copy(alpha = 0.48f)
    // The top and bottom bands span the full width. The side bands only span the square's height,
    // so no area is dimmed twice.
    drawRect(dim, size = Size(size.width, top))
    // The clamp keeps the band size from going negative.
    drawRect(dim, Offset(0f, top + square), Size(size.width, (size.height - top - square).coerceAtLeast(0f)))
    drawRect(dim, Offset(0f, top), Size(left, square))
    drawRect(dim, Offset(left + square, top), Size((size.width - left - square).coerceAtLeast(0f), square))
    drawRect(
        Color.White.copy(alpha = 0.9f),
        Offset(left, top),
        Size(square, square),
        style = Stroke(width = 2.dp.toPx())
    )
}

// Replaces only the sixth field of the social links model.
fun updateSocialLinksField(linksState: MutableState<CommunitySocialLinksUiModel>, text: String) {
    val links = getSocialLinksValue(linksState)
    setStatus(
        linksState,
        links.copy(links.component1(), links.component2(), links.component3(), links.component4(), links.component5(), text)
    )
}

fun onHeaderButtonClick(canEdit: Boolean, onClick: () -> Unit, editDialogState: MutableState<Boolean>) {
    // When editing is allowed, the click opens the edit dialog and onClick is never called.
    if (canEdit) {
        writeFlag(editDialogState, true)
    } else {
        onClick()
    }
}

fun showDialog(state: MutableState<Boolean>) {
    setBooleanState(state, true)
}

fun startAvatarProcessing(
    scope: CoroutineScope,
    bitmapState: MutableState<Bitmap?>,
    processBitmap: suspend (Bitmap) -> Unit,
    resultState: MutableState<*>,
    errorState: MutableState<*>,
    previewState: MutableState<*>,
    progressState: MutableState<*>,
    scaleState: MutableFloatState,
    statusState: MutableState<*>,
    jobState: MutableState<Job?>,
) {
    // With no bitmap selected, nothing is launched and jobState keeps its previous job.
    val bitmap = readAvatarBitmap(bitmapState) ?: return
    // The launched job is stored so its holder can track or cancel it.
    setCropState(jobState, scope.launch {
        processBitmap(bitmap)
    })
}

fun submitProfile(
    onSave: (String, String, String, CommunitySocialLinksUiModel) -> Unit,
    firstTextState: MutableState<String>,
    secondTextState: MutableState<String>,
    thirdTextState: MutableState<String>,
    linksState: MutableState<CommunitySocialLinksUiModel>,
) {
    // The arguments must stay in onSave's parameter order.
    onSave(getStringValue(firstTextState), readTextState(secondTextState), getTextValue(thirdTextState), getSocialLinksValue(linksState))
}

@Composable
fun RowScope.ProfileActionButtonLabel(isLoading: Boolean, isFollowing: Boolean) {
    if (isLoading) {
        CircularProgressIndicator(
            modifier = Modifier.size(18.dp),
            color = if (isFollowing) AppColors.followingIndicator else AppColors.followIndicator,
            strokeWidth = 2.dp,
        )
    } else {
        Icon(L0.u_2.a(androidx.compose.material.icons.Icons.b_2.a), contentDescription = null)
    }
    Spacer(Modifier.width(8.dp))
    Text(
        text = if (isFollowing) {
            stringResource(ResourceIds.following)
        } else {
            stringResource(ResourceIds.follow)
        },
        fontFamily = TypographyDefaults.appFontFamily(),
    )
}

fun onProfileClick(
    viewModel: CommunityProfileViewModel,
    context: Context,
    profile: CommunityUserUiModel2,
    loggedInState: State<Boolean>,
    loginRequiredState: MutableState<LoginRequiredState?>,
) {
    if (isFieldEnabled(loggedInState)) {
        viewModel.handleIntent(ProfileAction.ToggleFollow)
    } else {
        val string = context.getString(ResourceIds.followLoginRequired)
        val route = "profile/" + profile.user.id
        setProfileImage(loginRequiredState, LoginRequiredState(string, route))
    }
}

fun launchImagePicker(launcher: ActivityResultLauncher<String>) {
    // This MIME pattern accepts any image subtype.
    launcher.launch("image/*")
}

fun closeEditDialog(editDialogState: MutableState<Boolean>) {
    writeFlag(editDialogState, false)
}

fun closeDialog(state: MutableState<Boolean>) {
    setBooleanState(state, false)
}

@Composable
fun RowScope.EditAvatarButtonLabel(bitmapState: MutableState<Bitmap?>) {
    Icon(L0.l_2.a(androidx.compose.material.icons.Icons.b_2.a), contentDescription = null)
    Spacer(Modifier.width(8.dp))
    Text(
        text = stringResource(if (readAvatarBitmap(bitmapState) == null) ResourceIds.choosePhoto else ResourceIds.changePhoto),
        fontFamily = TypographyDefaults.appFontFamily(),
    )
}

fun readTextState(state: MutableState<String>): String = state.value

fun readStringState(state: State<String>): String = state.value

fun startAvatarCrop(
    scope: CoroutineScope,
    bitmapState: MutableState<Bitmap?>,
    scaleState: MutableFloatState,
    offsetState: MutableState<Offset>,
    viewportState: MutableState<Int>,
    cropSizeState: MutableState<Int>,
    cropAvatar: suspend (AvatarCrop) -> Bitmap,
    onCropped: (Bitmap) -> Unit,
    busyState: MutableState<*>,
    errorState: MutableState<*>,
    jobState: MutableState<Job?>,
) {
    // With no bitmap selected, nothing is launched and jobState keeps its previous job.
    val bitmap = readAvatarBitmap(bitmapState) ?: return
    // The scale, offset and sizes are read once here, so changes made while the crop runs do not
    // affect this request.
    val request = AvatarCrop(
        bitmap,
        readAnimatedValue(scaleState),
        readColor(offsetState).x,
        readColor(offsetState).y,
        getIntState(viewportState),
        readIntState(cropSizeState)
    )
    // onCropped runs only if cropAvatar returns normally. If it throws, the error goes to the
    // scope instead.
    setCropState(jobState, scope.launch {
        onCropped(cropAvatar(request))
    })
}

fun writeTextState(state: MutableState<String>, value: String) {
    state.value = value
}


@Composable
fun CommunityProfilePreviewScreen(
    modifier: Modifier = Modifier,
    model: CommunityProfileUiModel,
    onFollowersClick: () -> Unit = {},
    onFollowingClick: () -> Unit = {},
    onListsClick: () -> Unit = {},
    onLikedClick: () -> Unit = {},
    onCommentsClick: () -> Unit = {},
    avatarState: ProfileImageState = ProfileImageState.Idle,
    onAvatarClick: () -> Unit = {},
    onNameChange: (String) -> Unit = {},
    onBioChange: (String) -> Unit = {},
    onWebsiteChange: (String) -> Unit = {},
    onToggleChange: (String, Boolean) -> Unit = { _, _ -> },
    onAccessChange: (String, AccountAccess) -> Unit = { _, _ -> },
    onLinkClick: (String) -> Unit = {},
    onCopyClick: (String) -> Unit = {},
    onFieldChange: (String, String) -> Unit = { _, _ -> },
    onSaveClick: () -> Unit = {},
) {
    // Recomputed only when the user's name changes; other changes to the model reuse the cached
    // result.
    val isPremium = remember(model.user.name) { isMembershipKeyword(model.user.name) }
    // The preview is always laid out right-to-left.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        ProfilePreview(
            modifier = modifier,
            isPremium = isPremium,
            model = model,
            onFollowersClick = onFollowersClick,
            onFollowingClick = onFollowingClick,
            onListsClick = onListsClick,
            onCommentsClick = onCommentsClick,
            avatarState = avatarState,
            onAvatarClick = onAvatarClick,
            onSaveClick = onSaveClick,
            onBioChange = onBioChange,
            onCopyClick = onCopyClick,
            onWebsiteChange = onWebsiteChange,
            onLinkClick = onLinkClick,
            onToggleChange = onToggleChange,
            onFieldChange = onFieldChange,
            onAccessChange = onAccessChange,
            onNameChange = onNameChange,
            onLikedClick = onLikedClick,
        )
    }
}

/**
 * The busy flag is cleared before the session, and onDismiss runs last, so the dismiss handler
 * already sees isBusy as false.
 */
private fun SessionManager.dismissAvatarDialog(onDismiss: () -> Unit, isBusy: MutableState<Boolean>) {
    setBooleanState(isBusy, false)
    clearSession()
    onDismiss()
}

/**
 * Spinner visibility follows isLoading alone, while the label follows isSaving, so the two can
 * disagree.
 */
@Composable
private fun RowScope.EditAvatarButton(
    isLoading: Boolean,
    hasAvatar: Boolean,
    isSaving: MutableState<Boolean>,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.size(18.dp),
                color = AppColors.onAccent,
                strokeWidth = 2.dp,
            )
            // The gap lives inside the loading branch, so without a spinner the label sits flush
            // at the row's start.
            Spacer(modifier = Modifier.width(8.dp))
        }
        // The saving label takes precedence over the change and add labels, whatever hasAvatar is.
        val label = if (isEnabled(isSaving)) {
            stringResource(R.string.edit_avatar_saving)
        } else if (hasAvatar) {
            stringResource(R.string.edit_avatar_change)
        } else {
            stringResource(R.string.edit_avatar_add)
        }
        Text(text = label, fontFamily = AppFonts.primary)
    }
}

private fun getStringState(state: MutableState<String>): String {
    return state.value
}

/**
 * Emits into the caller's column as message, 12dp gap, then refresh button; every click calls
 * onRefresh, with no guard against repeats.
 */
@Composable
private fun ColumnScope.CommunityProfileEmptyContent(
    onRefresh: () -> Unit,
) {
    Text(
        text = stringResource(R.string.community_profile_empty),
        color = AppColors.textSecondary,
        style = AppTypography.styles.body,
    )
    Spacer(modifier = Modifier.height(12.dp))
    Button(
        onClick = onRefresh,
        colors = ButtonDefaults.buttonColors(
            containerColor = AppColors.accent,
            contentColor = AppColors.onAccent,
        ),
    ) {
        Text(stringResource(R.string.community_refresh))
    }
}

private fun setStringState(state: MutableState<String>, value: String) {
    state.value = value
}


fun handleDismissEvent(state: EditState, viewModel: CommunityProfileViewModel, enabled: MutableState<Boolean>,) {
    // A ready profile image keeps the edit flag and the view model's avatar edit as they are.
    // Every other state disables editing first and then sends ResetAvatarEdit.
    if (state !is EditState.ProfileImageReady) {
        setEnabled(enabled, false)
        viewModel.handleIntent(ProfileAction.ResetAvatarEdit)
    }
}

fun setStatus(state: MutableState<CommunitySocialLinksUiModel>, value: CommunitySocialLinksUiModel,) {
    state.value = value
}

fun setSocialLinkValue(state: MutableState<String>, value: String,) { setText2(state, value) }

fun addActionItemEntry(onClick: () -> Unit, item: LazyItemScope, composer: Composer, changed: Int,): Unit {
    return addActionItem(onClick, item, composer, changed)
}

fun nameInputEntry(state: MutableState<String>, value: String,): Unit {
    return onNameInput(state, value)
}

fun addProfileItem(
    model: CommunityProfileUiModel, enabled: Boolean, onEdit: () -> Unit, onAvatar: () -> Unit, onFollow: () -> Unit,
    onShare: () -> Unit, editState: EditState, onReport: () -> Unit, item: LazyItemScope,
    composer: Composer, changed: Int,
) {
        // The body runs unless changed has bit 4 set and bit 0 clear. For example, changed = 16
        // skips to composer.O(), while 17 or 0 runs it. Each traceEventStart guarded by isTraceInProgress is matched by
        // a traceEventEnd under the same guard after the body.
        if (composer.r(changed and 17 != 16, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1914600254, changed, -1,
                    "com.mellemex.uturn.app.mobile.feature.community.CommunityProfilePreviewScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CommunityProfilePreviewScreen.kt:688)",
                )
            }
            renderCommunityProfileHeader(
                model.user, enabled, model.isOwnProfile, model.isFollowing, onEdit, onAvatar,
                onFollow, onShare, editState, onReport, composer, 0,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else composer.O()
}

fun onUploadSelected(
    viewModel: CommunityProfileViewModel,
    upload: AvatarUpload,
) { viewModel.handleIntent(ProfileAction.UpdateAvatar(upload)) }

fun getProfileState(state: MutableState<SocialLinkItem>): SocialLinkItem { return state.value }

fun setAvatarBitmap(state: MutableState<Bitmap?>, bitmap: Bitmap,) { setAvatar(state, bitmap) }

fun bioInputEntry(state: MutableState<String>, value: String,): Unit {
    return onBioInput(state, value)
}

fun addSectionItem(model: CommunityProfileUiModel, enabled: Boolean, item: LazyItemScope, composer: Composer, changed: Int,) {
        if (composer.r(changed and 17 != 16, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    517660857, changed, -1,
                    "com.mellemex.uturn.app.mobile.feature.community.CommunityProfilePreviewScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CommunityProfilePreviewScreen.kt:702)",
                )
            }
            CommunityProfileUiParts.statsRow(model.stats, enabled, composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else composer.O()
}

fun onSaveResult(onResult: (LoginRequiredState) -> Unit, state: MutableState<LoginRequiredState?>, result: LoginRequiredState,) {
    // The pending result is cleared before onResult runs, so the callback already sees null in
    // state. If onResult throws, the state stays cleared.
    setProfileImage(state, null)
    onResult(result)
}

fun setProfileState(state: MutableState<SocialLinkItem>, item: SocialLinkItem,) { state.value = item }

fun setEditingEnabled(state: MutableState<Boolean>, value: Boolean,) { setExpanded(state, value) }

fun editAvatarDialogEntry(
    host: K0_2, enabled: Boolean, launcher: d.h_2, editState: EditState,
    cropVisible: MutableState<Boolean>, pickerVisible: MutableState<Boolean>, previewVisible: MutableState<Boolean>,
    scale: z0_2, savingVisible: MutableState<Boolean>, scope: kotlinx.coroutines.CoroutineScope, onPick: (Composer, Int) -> Unit,
    dialogVisible: MutableState<Boolean>, errorVisible: MutableState<Boolean>, discardVisible: MutableState<Boolean>,
    onDismiss: () -> Unit, onClear: (Composer, Int) -> Unit, onResult: (LoginRequiredState) -> Unit, canSave: Boolean,
    padding: ColumnScope, composer: Composer, changed: Int,
): Unit {
    return editAvatarDialogContent(
        host, enabled, launcher, editState, cropVisible, pickerVisible, previewVisible, scale, savingVisible, scope,
        onPick, dialogVisible, errorVisible, discardVisible, onDismiss, onClear, onResult, canSave,
        padding, composer, changed,
    )
}

fun addActionItem(onClick: () -> Unit, item: LazyItemScope, composer: Composer, changed: Int,) {
        if (composer.r(changed and 17 != 16, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -613824547, changed, -1,
                    "com.mellemex.uturn.app.mobile.feature.community.CommunityProfilePreviewScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CommunityProfilePreviewScreen.kt:706)",
                )
            }
            CommunityProfileUiParts.actionButton(onClick, composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else composer.O()
}

/**
 * Clears the same pending result as onSaveResult, but reports nothing.
 */
fun resetUploadState(state: MutableState<LoginRequiredState?>,) { setProfileImage(state, null) }

fun setTextValue2(state: MutableState<String>, value: String,) { state.value = value }

fun getDraftState(state: MutableState<Bf.C0_2?>): Bf.C0_2? { return getUiState(state) }

fun drawFollowersEntry(
    model: CommunityProfileUiModel, onPick: (Composer, Int) -> Unit, onOpen: (String) -> Unit, enabled: Boolean,
    item: LazyItemScope, composer: Composer, changed: Int,
): Unit {
    return drawFollowersSection(model, onPick, onOpen, enabled, item, composer, changed)
}

fun websiteInputEntry(state: MutableState<String>, value: String,): Unit {
    return onWebsiteInput(state, value)
}

fun addListItem(
    model: CommunityProfileUiModel, onOpen: (String) -> Unit, onAdd: (String) -> Unit, enabled: Boolean,
    item: LazyItemScope, composer: Composer, changed: Int,
) {
        if (composer.r(changed and 17 != 16, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1454376442, changed, -1,
                    "com.mellemex.uturn.app.mobile.feature.community.CommunityProfilePreviewScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CommunityProfilePreviewScreen.kt:710)",
                )
            }
            val isOwn = model.isOwnProfile
            val lists = model.lists
            val changedKey = composer.X(onOpen) or composer.X(model)
            var remembered: Any? = composer.H()
            // The empty branch reuses the stored lambda. It is rebuilt only when onOpen or model
            // changed, or when the slot still holds Composer.a.a(). The lambda captures both values, so
            // reusing it after a change would report a stale user.
            if (!changedKey && remembered != Composer.a.a()) {
            } else {
                remembered = { notifyProfileSelected(onOpen, model) }
                composer.x(remembered)
            }
            // The cast holds whenever the branch above stored a fresh lambda in this slot.
            CommunityProfileUiParts.listsSection(
                isOwn, lists, remembered as () -> Unit, onAdd,
                enabled, composer, 0, 0,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else composer.O()
}

fun showEditProfile(
    modifier: Modifier, viewModel: CommunityProfileViewModel, host: B0_2, title: String, onBack: () -> Unit,
    onOpenLink: (String) -> Unit, onEdit: () -> Unit, onShare: () -> Unit, onReport: () -> Unit,
    onOpenList: (String) -> Unit, onOpenTag: (String) -> Unit, onOpenComment: (String) -> Unit,
    onPickMedia: (Composer, Int) -> Unit, onClearMedia: (Composer, Int) -> Unit, onFollow: (String) -> Unit,
    onUnfollow: (String) -> Unit, onSelect: (Composer, Int) -> Unit, onLogin: () -> Unit, onDismiss: () -> Unit,
    changed: Int, changedExtra: Int, defaults: Int,
    composer: Composer, recomposeFlag: Int,
): Unit {
    // Bit 0 of changed is forced on before being passed through, while changedExtra is passed with
    // no bit forced.
    CommunityProfilePreviewScreen(
        modifier, viewModel, host, title, onBack, onOpenLink, onEdit, onShare, onReport, onOpenList, onOpenTag,
        onOpenComment, onPickMedia, onClearMedia, onFollow, onUnfollow, onSelect, onLogin, onDismiss,
        composer, Q0.g1_2.a(changed or 1), Q0.g1_2.a(changedExtra), defaults,
    )
    return Unit
}

fun runIfNotSet(flag: Boolean, action: () -> Unit): Unit {
    // The action runs only when flag is false. A true flag makes this a no-op.
    if (!flag) action()
    return Unit
}

fun setDraftState(state: MutableState<Bf.C0_2?>, job: Bf.C0_2,) { setCropState(state, job) }

fun secondaryMessageEntry(state: EditState, item: LazyItemScope, composer: Composer, changed: Int,): Unit {
    return SecondaryMessageText(
        state, item, composer, changed,
    )
}

fun bindLifecycleEffectEntry(
    owner: androidx.lifecycle.u_2, previewState: ProfilePreviewState, viewModel: CommunityProfileViewModel,
    scope: Y_2,
): X_2 {
    return bindLifecycleEffect(owner, previewState, viewModel, scope)
}

/**
 * Always reports the profile owner's userId, never the id of the selected list.
 */
fun notifyProfileSelected(onSelect: (String) -> Unit, model: CommunityProfileUiModel,) { onSelect(model.user.userId) }

fun isFieldEnabled(flags: State<Boolean>): Boolean { return flags.value }

fun showEditCommunityDialog(
    visibleState: MutableState<Boolean>, expandedState: MutableState<Boolean>, enabled: Boolean, loading: Boolean,
    title: String, shape: s0.f_2, focusState: MutableState<Boolean>, editable: Boolean, errorState: MutableState<Boolean>,
    showHeader: Boolean, showFooter: Boolean, pickerState: MutableState<Boolean>, editState: EditState, onDismiss: () -> Unit,
    dirty: Boolean, saving: Boolean, content: Function4<*, *, *, *, Unit>, composer: Composer, changed: Int,
) {
        // This dialog uses a two-bit mask: only changed = 2 in the low bits (for example 2, but
        // not 3 or 0) takes the composer.O() path.
        if (composer.r(changed and 3 != 2, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -727479566, changed, -1,
                    "com.mellemex.uturn.app.mobile.feature.community.EditCommunityProfileDialog.<anonymous> (CommunityProfilePreviewScreen.kt:1534)",
                )
            }
            val view = composer.P(AndroidCompositionLocals_androidKt.k()) as View
            // The window lambda captures view, so it is rebuilt when the view from the composition
            // local changes. Otherwise it would keep resizing the old view's window.
            val changedView = composer.J(view)
            var remembered: Any? = composer.H()
            if (!changedView && remembered != Composer.a.a()) {
            } else {
                remembered = { configureDialogWindow(view) }
                composer.x(remembered)
            }
            b0_2.i(remembered as () -> Unit, composer, 0)
            // The dialog body is supplied under androidx.compose.ui.unit.LayoutDirection.Rtl, while the social link field below uses
            // androidx.compose.ui.unit.LayoutDirection.Ltr for its own content.
            H_2.c(
                CompositionLocalsKt.m().d(androidx.compose.ui.unit.LayoutDirection.Rtl), ComposableLambdaKt.e(
                    -1521877454, true,
                    { innerComposer: Composer, innerChanged: Int ->
                        editCommunityDialogBody(
                            visibleState, expandedState, enabled, loading, title, shape, focusState,
                            editable, errorState, showHeader, showFooter, pickerState, editState, onDismiss, dirty,
                            saving, content, innerComposer, innerChanged,
                        )
                    }, composer, 54,
                ), composer, c1_2.i or 48,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else composer.O()
}

fun getCurrentIndex(state: MutableState<Int>): Int { return getIntState(state) }

fun addSectionItemEntry(model: CommunityProfileUiModel, enabled: Boolean, item: LazyItemScope, composer: Composer, changed: Int,): Unit {
    return addSectionItem(model, enabled, item, composer, changed)
}

fun drawCroppedBitmapEntry(
    drawn: Boolean, state: MutableState<Bitmap?>, scale: z0_2, source: MutableState<Bitmap?>,
    cropped: MutableState<Bitmap?>, preview: MutableState<Bitmap?>, size: Float, drawScope: androidx.compose.ui.geometry.Offset,
    offset: Float,
): Unit {
    return drawCroppedBitmap(drawn, state, scale, source, cropped, preview, size, drawScope, offset)
}

fun addTagsItem(
    model: CommunityProfileUiModel, onOpen: (String) -> Unit, onAdd: (String) -> Unit, enabled: Boolean,
    item: LazyItemScope, composer: Composer, changed: Int,
) {
        if (composer.r(changed and 17 != 16, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1903875269, changed, -1,
                    "com.mellemex.uturn.app.mobile.feature.community.CommunityProfilePreviewScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CommunityProfilePreviewScreen.kt:719)",
                )
            }
            val label = androidx.compose.ui.res.StringResources_androidKt.c(Strings.followingTitle, composer, 0)
            val isOwn = model.isOwnProfile
            val tags = model.following
            val count = model.viewerFollowId
            val changedKey = composer.X(onOpen) or composer.X(model)
            var remembered: Any? = composer.H()
            // The same reuse rule applies here, keyed on onOpen and model, because the lambda
            // captures both.
            if (!changedKey && remembered != Composer.a.a()) {
            } else {
                remembered = { notifyPageSelected(onOpen, model) }
                composer.x(remembered)
            }
            // The label comes from Strings.followingTitle, and the section is given
            // model.following with model.viewerFollowId.
            CommunityProfileUiParts.tagsSection(
                label, isOwn, tags, count, remembered as () -> Unit,
                onAdd, enabled, composer, 0, 0,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else composer.O()
}

fun isFlagSet(state: MutableState<Boolean>): Boolean { return state.value }

// Stretches the hosting dialog window over the whole screen.
fun configureDialogWindow(view: View) {
    // A window is found only when the direct parent is an f2.m_2. Any other parent, or none,
    // leaves the window untouched.
    val parent: ViewParent? = view.parent
    val isProvider = parent is f2.m_2
    var window: Window? = null
    val provider: f2.m_2?
    if (isProvider) {
        provider = parent as f2.m_2
    } else {
        provider = null
    }
    if (provider != null) {
        window = provider.getWindow_2()
    }
    if (window != null) {
        // -1 is MATCH_PARENT in both dimensions, so the window fills the screen in width and
        // height.
        window.setLayout(-1, -1)
        WindowCompat.b(window, false)
        val controller = androidx.core.view.WindowInsetsControllerCompat(window, view)
        controller.a(WindowInsetsCompat.n_2.i())
        controller.f(2)
    }
}

fun setPageIndex(state: MutableState<Int>, index: Int,) { setIntValue(state, index) }

fun ignoreStringEntry(label: String, event: ProfileEvent,): Unit {
    return ignoreStringAndEvent(label, event)
}

/**
 * Identical to notifyProfileSelected: the page callback also receives model.user.userId.
 */
fun notifyPageSelected(onSelect: (String) -> Unit, model: CommunityProfileUiModel,) { onSelect(model.user.userId) }

fun setVisibleState(state: MutableState<Boolean>, value: Boolean,) { state.value = value }

fun showEditCommunityContent(
    visibleState: MutableState<Boolean>, expandedState: MutableState<Boolean>, enabled: Boolean, loading: Boolean,
    title: String, shape: s0.f_2, focusState: MutableState<Boolean>, editable: Boolean,
    errorState: MutableState<Boolean>, showHeader: Boolean, showFooter: Boolean,
    pickerState: MutableState<Boolean>, editState: EditState, onDismiss: () -> Unit, dirty: Boolean,
    saving: Boolean, content: Function4<*, *, *, *, Unit>, composer: Composer, changed: Int,
) {
        if (composer.r(changed and 3 != 2, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1521877454, changed, -1,
                    "com.mellemex.uturn.app.mobile.feature.community.EditCommunityProfileDialog.<anonymous>.<anonymous> (CommunityProfilePreviewScreen.kt:1546)",
                )
            }
            val modifier = androidx.compose.foundation.layout.g_2.f(
                Modifier, 0.0F, 1,
                null,
            )
            val colors = AppColors
            // AppColors.neutralGray is used both for the modifier background and as the color
            // argument below, so the two always match.
            N0.p_2.a(
                androidx.compose.foundation.a_2.d(modifier, colors.neutralGray, null, 2, null),
                s0.g_2.c(androidx.compose.ui.unit.Dp(0)), N0.n_2.a.b(
                    colors.neutralGray, 0L, 0L, 0L,
                    composer,
                    N0.n_2.b shl 12, 14,
                ), null, null,
                ComposableLambdaKt.e(
                    1494120192, true,
                    { padding: ColumnScope, innerComposer: Composer, innerChanged: Int ->
                        editCommunitySurfaceBody(
                            visibleState, expandedState, enabled, loading, title,
                            shape, focusState, editable, errorState, showHeader, showFooter, pickerState, editState,
                            onDismiss, dirty, saving, content,
                            padding, innerComposer, innerChanged,
                        )
                    }, composer, 54,
                ),
                composer, 196608, 24,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else composer.O()
}

fun getPixelColor(bitmap: Bitmap, index: Int): Int { return scaledBitmapDimension(bitmap, index) }

fun handleInputEntry(state: MutableState<String>, value: String,): Unit {
    return onHandleInput(state, value)
}

fun bindCropEffectEntry(
    bitmap: MutableState<Bitmap?>, state: MutableState<Bitmap?>,
    scope: Y_2,
): X_2 {
    return bindCropEffect(bitmap, state, scope)
}

fun addMediaItem(
    model: CommunityProfileUiModel, onPick: (Composer, Int) -> Unit, onClear: (Composer, Int) -> Unit,
    enabled: Boolean, item: LazyItemScope, composer: Composer, changed: Int,
) {
        if (composer.r(changed and 17 != 16, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -967159684, changed, -1,
                    "com.mellemex.uturn.app.mobile.feature.community.CommunityProfilePreviewScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CommunityProfilePreviewScreen.kt:730)",
                )
            }
            val isOwn = model.isOwnProfile
            val comments = model.comments
            val changedKey = composer.X(onPick) or composer.X(model)
            var remembered: Any? = composer.H()
            // Keyed on onPick and model, the two values dispatchSelection is called with.
            if (!changedKey && remembered != Composer.a.a()) {
            } else {
                remembered = { dispatchSelection(onPick, model) }
                composer.x(remembered)
            }
            // The section gets model.comments, and its tap handler forwards the whole model to
            // dispatchSelection together with onPick.
            CommunityProfileUiParts.mediaSection(
                isOwn, comments, remembered as () -> Unit, onClear,
                enabled, composer, 0, 0,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else composer.O()
}

fun showSocialLinkField(
    value: String, label: String, hint: String, count: Int, enabled: Boolean, shape: s0.f_2,
    pattern: Regex, onChange: (String) -> Unit, composer: Composer, changed: Int,
) { var changedBits = changed
        val restartComposer = composer.i(312306710)
        // Each argument owns a three-bit slot in changed, and each slot is three bits above the
        // previous one: 6, 48, 384 and so on. A slot is filled here only when the caller left it
        // zero. It becomes the higher flag (4 for value) when restartComposer.X(value) is true,
        // and the lower flag (2) otherwise.
        if (changed and 6 == 0) { changedBits = changedBits or (if (restartComposer.X(value)) 4 else 2) }
        if (changed and 48 == 0) { changedBits = changedBits or (if (restartComposer.X(label)) 32 else 16) }
        if (changed and 384 == 0) { changedBits = changedBits or (if (restartComposer.X(hint)) 256 else 128) }
        // The count slot follows the same rule shifted by nine bits: 2048 is 4 shl 9 and 1024 is 2
        // shl 9.
        if (changed and 3072 == 0) { changedBits = changedBits or (if (restartComposer.d(count)) 2048 else 1024) }
        if (changed and 24576 == 0) { changedBits = changedBits or (if (restartComposer.b(enabled)) 16384 else 8192) }
        if (196608 and changed == 0) { changedBits = changedBits or (if (restartComposer.X(shape)) 131072 else 65536) }
        if (1572864 and changed == 0) { changedBits = changedBits or (if (restartComposer.J(pattern)) 1048576 else 524288) }
        if (12582912 and changed == 0) { changedBits = changedBits or (if (restartComposer.J(onChange)) 8388608 else 4194304) }
        var unchanged = 0
        // 4793491 is bit 0 plus the lower flag of each of the eight argument slots (2 + 16 + 128 +
        // 1024 + 8192 + 65536 + 524288 + 4194304 = 4793490). The test is false only when all eight
        // of those bits are set and bit 0 is clear, as for changedBits = 4793490. In that case
        // restartComposer.O() runs instead of the body.
        if (restartComposer.r(4793491 and changedBits != 4793490, changedBits and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    312306710, changedBits, -1,
                    "com.mellemex.uturn.app.mobile.feature.community.CommunitySocialLinkField (CommunityProfilePreviewScreen.kt:1906)",
                )
            }
            // The focus state is created anew whenever the value argument changes
            val valueChanged = if (changedBits and 14 == 4) 1 else unchanged
            var remembered: Any? = restartComposer.H()
            if (valueChanged != 0 || remembered == Composer.a.a()) {
                // A recreated state always starts at false, so a new value drops any focus the
                // field held before.
                remembered = V1_2.j(false, null, 2, null)
                restartComposer.x(remembered)
            }
            val focused = remembered as MutableState<Boolean>
            H_2.c(
                CompositionLocalsKt.m().d(androidx.compose.ui.unit.LayoutDirection.Ltr), ComposableLambdaKt.e(
                    325963990, true,
                    { innerComposer: Composer, innerChanged: Int ->
                        socialLinkFieldBody(
                            label, pattern,
                            focused, onChange, enabled, shape, value, count, hint, innerComposer, innerChanged,
                        )
                    }, restartComposer, 54,
                ), restartComposer, c1_2.i or 48,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else restartComposer.O()
        // The restart lambda receives the caller's original changed rather than changedBits. Slots
        // the caller left at zero are therefore worked out again on every restart.
        var scope: ScopeUpdateScope? = restartComposer.m()
        if (scope != null) {
            scope.a { innerComposer: Composer, innerChanged: Int ->
                socialLinkFieldRestart(
                    value, label, hint, count, enabled, shape, pattern, onChange, changed,
                    innerComposer, innerChanged,
                )
            }
        }
}


@Composable
fun LazyItemScope.discordItem(
    isGuest: Boolean,
    shape: RoundedCornerShape,
    socialLinks: MutableState<CommunitySocialLinksUiModel>
) {

    // The value is read again on each recomposition, so the field always shows the latest state.
    val value = getSocialLinksValue(socialLinks).discordUrl

    // Guests get the field disabled, so they cannot edit the link.
    showSocialLinkField(
        label = "دیسکورد",
        value = value,
        hint = "https://discord.gg/servername",

        icon = DrawableResources.ic_discord,
        enabled = !isGuest,

        shape = shape,
        pattern = SocialPlatforms.discordPattern()
    ) {
        // Assigning a new copy, rather than changing a field in place, is what makes state
        // observers see the change; the other links are kept.
        socialLinks.value = socialLinks.value.copy(discordUrl = it)
    }
}

fun clickSocialLinkItem(onClick: (SocialLinkItem) -> Unit, item: SocialLinkItem) {
    onClick(item)
}

// Refreshes the own profile whenever the screen comes back to the foreground.
fun onProfileLifecycleEvent(
    mode: CommunityProfileMode,
    viewModel: CommunityProfileViewModel,
    owner: LifecycleOwner,
    event: Lifecycle.Event
) {
    // Other lifecycle events and any mode other than Own are ignored. ON_RESUME also arrives when
    // the screen first becomes visible, not only on return from the background.
    if (event == Lifecycle.Event.ON_RESUME && mode == CommunityProfileMode.Own) {
        viewModel.handleIntent(ProfileAction.LoadOwnProfile(force = true, showLoading = false))
    }
}

// Starts the avatar upload for a picked image unless an upload is already running.
fun onAvatarImagePicked(
    isBusy: Boolean,
    scope: CoroutineScope,
    uploadAvatar: suspend (Uri) -> String?,
    avatarPreview: MutableState<Uri?>,
    uploadError: MutableState<String?>,
    uploadInProgress: MutableState<Boolean>,
    uploadedAvatarUrl: MutableState<String?>,
    selectedPreset: MutableState<String?>,
    presetIndex: MutableIntState,
    showResult: MutableState<Boolean>,
    uri: Uri?
) {
    // A null uri (the picker was closed without a choice) and a pick made while busy are both
    // dropped. Nothing is launched, so the current preview and error state stay as they are.
    if (uri != null && !isBusy) {
        // The upload runs in the caller's scope, so cancelling that scope also cancels an upload
        // still in flight.
        scope.launch {
            uploadPickedAvatar(
                uploadAvatar,
                uri,
                avatarPreview,
                uploadError,
                uploadInProgress,
                uploadedAvatarUrl,
                selectedPreset,
                presetIndex,
                showResult
            )
        }
    }
}

fun updateAparatUrl(socialLinks: MutableState<CommunitySocialLinksUiModel>, it: String) {
    // This reads the current model and writes back a copy, so every other link keeps its value.
    // The text is stored as typed, with no check here.
    setStatus(socialLinks, getSocialLinksValue(socialLinks).copy(aparatUrl = it))
}

/**
 * Dismissing is refused, not queued, while an upload runs. A request made while busy is lost and
 * must be repeated.
 */
fun dismissUnlessUploading(isBusy: Boolean, onDismiss: () -> Unit) {
    if (!isBusy) {
        onDismiss()
    }
}

@Composable
fun LazyItemScope.eitaaItem(
    isGuest: Boolean,
    shape: RoundedCornerShape,
    socialLinks: MutableState<CommunitySocialLinksUiModel>
) {

    val value = getSocialLinksValue(socialLinks).eitaaUrl

    showSocialLinkField(
        label = "ایتا",
        value = value,
        hint = "https://eitaa.com/username",

        // آیکن ایتا
        icon = DrawableResources.ic_eitaa,
        enabled = !isGuest,

        shape = shape,
        pattern = SocialPlatforms.eitaaPattern()
    ) {

        // Only eitaaUrl is replaced; the rest of the model is carried over by copy.
        socialLinks.value =
            socialLinks.value.copy(eitaaUrl = it)
    }
}

@Composable
fun CommunityPremiumTabPlaceholder() {
    // Modifier order matters here. clip comes before background so the fill follows the 12dp
    // corners, and the border is drawn over the fill. padding comes last so the text sits 16dp
    // inside the border.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(AppColors.primaryBlue.copy(alpha = 0.8f))
            .border(1.dp, AppColors.secondaryGreen, RoundedCornerShape(12.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(ResourceIds.premium_tab_title),
            color = AppColors.white,
            style = appTypography.titleMedium.copy(fontFamily = appFontFamily)
        )
        Text(
            text = stringResource(ResourceIds.premium_tab_description),
            color = AppColors.neutralGray,
            style = appTypography.bodyMedium.copy(fontFamily = appFontFamily)
        )
    }
}

// The avatar dialog is always laid out right-to-left.
@Composable
fun editAvatarDialogFrame(
    scrollState: ScrollState,
    isBusy: Boolean,
    imagePicker: ManagedActivityResultLauncher<String, Uri?>,
    uiState: CommunityProfileViewModel.EditState,
    avatarPreview: MutableState<Uri?>,
    uploadError: MutableState<String?>,
    uploadInProgress: MutableState<Boolean>,
    presetIndex: MutableIntState,
    uploadedAvatarUrl: MutableState<String?>,
    scope: CoroutineScope,
    uploadAvatar: suspend (Uri) -> String?,
    selectedPreset: MutableState<String?>,
    showResult: MutableState<Boolean>,
    showRemoveConfirm: MutableState<Boolean>,
    onDismiss: () -> Unit,
    onSave: (String?, Int) -> Unit,
    onPresetSelected: (String) -> Unit,
    canRemove: Boolean
) {
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        editAvatarDialogBody(
            scrollState,
            isBusy,
            imagePicker,
            uiState,
            avatarPreview,
            uploadError,
            uploadInProgress,
            presetIndex,
            uploadedAvatarUrl,
            scope,
            uploadAvatar,
            selectedPreset,
            showResult,
            showRemoveConfirm,
            onDismiss,
            onSave,
            onPresetSelected,
            canRemove
        )
    }
}

/**
 * Same read-copy-write as the Aparat update; only youtubeUrl changes.
 */
fun updateYoutubeUrl(socialLinks: MutableState<CommunitySocialLinksUiModel>, it: String) {
    setStatus(socialLinks, getSocialLinksValue(socialLinks).copy(youtubeUrl = it))
}

@Composable
fun editAvatarDialogBody(
    scrollState: ScrollState,
    isBusy: Boolean,
    imagePicker: ManagedActivityResultLauncher<String, Uri?>,
    uiState: CommunityProfileViewModel.EditState,
    avatarPreview: MutableState<Uri?>,
    uploadError: MutableState<String?>,
    uploadInProgress: MutableState<Boolean>,
    presetIndex: MutableIntState,
    uploadedAvatarUrl: MutableState<String?>,
    scope: CoroutineScope,
    uploadAvatar: suspend (Uri) -> String?,
    selectedPreset: MutableState<String?>,
    showResult: MutableState<Boolean>,
    showRemoveConfirm: MutableState<Boolean>,
    onDismiss: () -> Unit,
    onSave: (String?, Int) -> Unit,
    onPresetSelected: (String) -> Unit,
    canRemove: Boolean
) {
    // fillMaxWidth followed by widthIn caps the card rather than stretching it. On a 600dp-wide
    // window the card is 420dp; on a 360dp window it is 360dp.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .widthIn(max = 420.dp),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = AppColors.primaryBlue),
        border = BorderStroke(1.dp, AppColors.secondaryGreen)
    ) {
        editAvatarDialogContent(
            scrollState,
            isBusy,
            imagePicker,
            uiState,
            avatarPreview,
            uploadError,
            uploadInProgress,
            presetIndex,
            uploadedAvatarUrl,
            scope,
            uploadAvatar,
            selectedPreset,
            showResult,
            showRemoveConfirm,
            onDismiss,
            onSave,
            onPresetSelected,
            canRemove
        )
    }
}

@Composable
fun LazyItemScope.instagramItem(
    isGuest: Boolean,
    shape: RoundedCornerShape,
    socialLinks: MutableState<CommunitySocialLinksUiModel>
) {

    val value = getSocialLinksValue(socialLinks).instagramUrl

    val pattern = SocialPlatforms.instagramPattern()

    showSocialLinkField(
        label = "اینستاگرام",
        value = value,
        hint = "https://instagram.com/username",

        icon = DrawableResources.ic_instagram,
        enabled = !isGuest,
        shape = shape,

        pattern = pattern
    ) {
        // Only instagramUrl is replaced; the rest of the model is carried over by copy.
        socialLinks.value = socialLinks.value.copy(instagramUrl = it)
    }
}
