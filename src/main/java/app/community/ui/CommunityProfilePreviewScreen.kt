/*
 * Builds the community profile screens in Compose: a preview wrapper, an avatar editor where the
 * user pans and zooms a bitmap inside a square crop frame, an edit dialog with social link fields,
 * and adapters that place profile sections into lazy list items. Callers hoist state as
 * MutableState objects and pass it down, and most functions here are small read and write helpers
 * around them, so the layout, drawing and save paths all see the same values. Slow work such as
 * cropping, processing or uploading an avatar runs in a CoroutineScope the caller supplies, and
 * the Job is kept in state where the caller passes a holder for it. View model changes go out as
 * ProfileAction intents. The preview and the dialogs are laid out right-to-left, and each social
 * link field is laid out left-to-right.
 */
package app.community.ui
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalView
import androidx.compose.material.icons.filled.AddAPhoto
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.window.DialogWindowProvider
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
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.Window
import app.community.ui.CommunityProfileViewModel.EditState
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
 * Reads the lambda when the call is made, not when a caller captured it, so the caller always gets
 * the value last written to the State; invokeLatestCallback calls it straight away.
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
    avatarState: EditState,
    boxSizeState: MutableState<Int>,
    bitmapState: MutableState<Bitmap?>,
    cropSizeState: MutableState<Int>,
    scaleState: MutableFloatState,
    offsetState: MutableState<Offset>,
    scope: CoroutineScope,
    onRemoveAvatar: suspend (Bitmap) -> Bitmap?,
    uploadingState: MutableState<Boolean>,
    avatarErrorState: MutableState<String?>,
    resultState: MutableState<Bitmap?>,
    onCancel: () -> Unit,
    onUploadAvatar: suspend (Bitmap) -> Unit,
    onAvatarSaved: (String) -> Unit,
    hasExistingAvatar: Boolean,
) {
    // The same five states (bitmapState, boxSizeState, cropSizeState, scaleState, offsetState)
    // drive the crop box layout, the ring drawing and the save action, so all three read the same
    // geometry. The children appear in this order: header, crop box, picker button, errors,
    // divider and action row.
    Column(
        modifier = Modifier.padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(18.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Title and hint share the app font family, copied into the Material typography
            // styles.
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
        // The box is square and capped at 360dp: on a 400dp-wide column, a 400dp height would
        // break heightIn, so aspectRatio falls back to 360×360 dp. Each size change sends the new
        // width to onCropBoxSizeChanged. Pan and zoom gestures are accepted only when the editor
        // is not busy and a bitmap is loaded.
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
            // The bitmap is read again inside the box content; when it is null, only the
            // placeholder text is shown and there is no image, ring or overlay button.
            val bitmap = readAvatarBitmap(bitmapState)
            if (bitmap == null) {
                Text(
                    text = stringResource(R.string.edit_avatar_empty),
                    color = AppColors.textSecondary,
                    style = appTypography().bodyMedium.copy(fontFamily = appFontFamily()),
                )
            } else {
                // ContentScale.Crop first fits the bitmap to fill the box. graphicsLayer then
                // applies the user's zoom and pan as a render transform, so the layout size stays
                // the box size and only the drawing moves. The same scale is used on both axes, so
                // the aspect ratio is kept.
                Image(
                    bitmap = bitmap.asImageBitmap(),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .graphicsLayer(
                            scaleX = readAnimatedValue(scaleState),
                            scaleY = readAnimatedValue(scaleState),
                            translationX = readOffset(offsetState).x,
                            translationY = readOffset(offsetState).y,
                        ),
                    contentScale = ContentScale.Crop,
                )
                // The Canvas comes after the Image in the Box, so the dimming and the outline are
                // drawn on top of the bitmap.
                Canvas(modifier = Modifier.fillMaxSize()) {
                    drawSelectionRing(cropSizeState)
                }
                // The overlay button hands the bitmap, the geometry states, the result holder and
                // onRemoveAvatar to onAvatarOverlayClick at click time. It is disabled while busy,
                // and its icon content is shared from CommunityProfileSingletons.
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
        // Opens the image picker. The picked image comes back through the launcher's registered
        // callback, not through this click. The label switches between choose and change depending
        // on whether a bitmap is loaded.
        OutlinedButton(
            onClick = { launchImagePicker(imagePicker) },
            modifier = Modifier.fillMaxWidth(),
            enabled = !isBusy,
        ) {
            EditAvatarButtonLabel(bitmapState)
        }
        // There are two error sources, and both can show at once: the view model's EditState.Error
        // message and the local avatarErrorState string. Each one gets its own text line in the
        // same error color.
        if (avatarState is EditState.Error) {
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
        // A 1dp line in the outline color at 70% alpha separates the editor from the action
        // buttons.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(AppColors.outline.copy(alpha = 0.7f)),
        )
        // Both buttons take weight 1f, so they split the width left after the 12dp gap equally.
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
            // Save is enabled only when a bitmap is loaded and nothing is busy. It passes the
            // states themselves, not their values, so saveCroppedAvatar reads scale, offset and
            // sizes as they are at click time.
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
                // The label depends on three inputs: isBusy shows a spinner, uploadingState picks
                // the saving text, and hasExistingAvatar picks change or add.
                EditAvatarButton(isBusy, hasExistingAvatar, uploadingState)
            }
        }
    }
}

/**
 * Copies the whole links model with only telegramUrl replaced and writes the copy back, so the
 * other links keep their values.
 */
fun updateTelegramLink(linksState: MutableState<CommunitySocialLinksUiModel>, value: String) {
    setSocialLinksValue(linksState, getSocialLinksValue(linksState).copy(telegramUrl = value))
}

fun readBooleanState(state: MutableState<Boolean>): Boolean = state.value

/**
 * The edit reset is sent to the view model before the dialog is made visible, so the dialog is not
 * shown while leftover edit state is still pending.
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
    // The width is clamped to at least 1, so a zero-width layout pass stores 1 and the box size is
    // never 0 for later sizing.
    setIntState(boxSizeState, size.width.coerceAtLeast(1))
    // With no bitmap loaded, only the box size is stored, and the crop size and offset keep their
    // old values.
    val bitmap = readAvatarBitmap(bitmapState)
    if (bitmap != null) {
        // boxSizeState is written first and then read back here, so the crop size comes from the
        // new width, not the previous one.
        setIntValue(cropSizeState, scaledBitmapDimension(bitmap, getIntState(boxSizeState)))
        // The current offset and scale are handed to computeCropOffset together with the new box
        // and crop sizes, and its result replaces the stored offset. This keeps the pan tied to
        // the geometry that was just recomputed.
        setState(
            offsetState,
            computeCropOffset(
                bitmap,
                getIntState(boxSizeState),
                readIntState(cropSizeState),
                readAnimatedValue(scaleState),
                readOffset(offsetState),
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
    // The field is disabled while busy. Each edit goes through updateTelegramLink, which replaces
    // only telegramUrl. Input is checked against SocialPlatforms.telegramPattern, which is read as
    // a property, while the other platforms call a pattern function.
    showSocialLinkField(
        "\u062a\u0644\u06af\u0631\u0627\u0645",
        getSocialLinksValue(linksState).telegramUrl,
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
 * Calls the lambda the State holds right now, not one captured when the caller was built.
 */
fun invokeLatestCallback(callbackState: State<() -> Unit>) {
    readLatestCallback(callbackState).invoke()
}


// Dims everything outside the centered square crop area and outlines the square.
fun DrawScope.drawSelectionRing(cropSizeState: MutableState<Int>) {
    // The side of the square is the stored crop size clamped to the canvas's smaller side. On a
    // 300×300 px canvas, a crop size of 200 gives a square of 200 with left and top at 50, and a
    // crop size of 400 gives 300 with left and top at 0.
    val square = readIntState(cropSizeState).toFloat().coerceAtMost(size.minDimension)
    val left = (size.width - square) / 2f
    val top = (size.height - square) / 2f
    val dim = Color.Black.copy(alpha = 0.48f)
    // Four strips cover the area around the square without overlapping, so the 0.48 alpha is never
    // stacked twice. With the 300×300 example and a 200 square: top is 300×50 at y 0, bottom is
    // 300×50 at y 250, left is 50×200 at (0,50), and right is 50×200 at (250,50).
    drawRect(dim, size = Size(size.width, top))
    // The bottom height is clamped at zero, so float rounding can never produce a negative size
    // when the square fills the canvas height.
    drawRect(dim, Offset(0f, top + square), Size(size.width, (size.height - top - square).coerceAtLeast(0f)))
    drawRect(dim, Offset(0f, top), Size(left, square))
    // The right width is clamped the same way as the bottom height, for a square that fills the
    // canvas width.
    drawRect(dim, Offset(left + square, top), Size((size.width - left - square).coerceAtLeast(0f), square))
    // The outline is drawn last, over the dimming. The 2dp width is converted to pixels for the
    // current density, and the stroke is centered on the square's edge.
    drawRect(
        Color.White.copy(alpha = 0.9f),
        Offset(left, top),
        Size(square, square),
        style = Stroke(width = 2.dp.toPx())
    )
}

// Replaces only the sixth field of the social links model.
fun updateSocialLinksField(linksState: MutableState<CommunitySocialLinksUiModel>, text: String) {
    // The first five fields are passed back unchanged by position. Which link counts as sixth
    // depends on the declaration order of CommunitySocialLinksUiModel, so reordering that class
    // changes which link this function overwrites.
    val links = getSocialLinksValue(linksState)
    setSocialLinksValue(
        linksState,
        links.copy(links.component1(), links.component2(), links.component3(), links.component4(), links.component5(), text)
    )
}

fun onHeaderButtonClick(isFollowing: Boolean, onClick: () -> Unit, confirmDialogState: MutableState<Boolean>) {
    // While following, the click opens the confirmation dialog and onClick is never called.
    if (isFollowing) {
        setState(confirmDialogState, true)
    } else {
        onClick()
    }
}

fun showDialog(state: MutableState<Boolean>) {
    setState(state, true)
}

/**
 * If no bitmap is loaded, it returns without launching anything. Otherwise the bitmap is read
 * before the launch, so later changes to bitmapState do not affect the job already running.
 */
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
    val bitmap = readAvatarBitmap(bitmapState) ?: return
    // The new Job replaces whatever Job jobState held before; this function does not cancel an
    // earlier one.
    setState(jobState, scope.launch {
        processBitmap(bitmap)
    })
}

/**
 * Reads all four values at the moment of the call and passes them in this order: first name, last
 * name, title, links.
 */
fun submitProfile(
    onSave: (String, String, String, CommunitySocialLinksUiModel) -> Unit,
    firstNameState: MutableState<String>,
    lastNameState: MutableState<String>,
    titleState: MutableState<String>,
    linksState: MutableState<CommunitySocialLinksUiModel>,
) {
    onSave(getStringValue(firstNameState), readTextState(lastNameState), getTextValue(titleState), getSocialLinksValue(linksState))
}

/**
 * When loading, the spinner color depends on the follow state. When not loading, the person-add
 * icon is shown whether or not the user is following. The text below always reflects isFollowing.
 */
@Composable
fun RowScope.ProfileActionButtonLabel(isLoading: Boolean, isFollowing: Boolean) {
    if (isLoading) {
        CircularProgressIndicator(
            modifier = Modifier.size(18.dp),
            color = if (isFollowing) AppColors.followingIndicator else AppColors.followIndicator,
            strokeWidth = 2.dp,
        )
    } else {
        Icon(androidx.compose.material.icons.Icons.Filled.PersonAdd, contentDescription = null)
    }
    Spacer(Modifier.width(8.dp))
    Text(
        text = if (isFollowing) {
            stringResource(ResourceIds.following)
        } else {
            stringResource(ResourceIds.follow)
        },
        fontFamily = appFontFamily(),
    )
}

/**
 * When logged in, it only sends ToggleFollow. When logged out, the view model is not called: a
 * LoginRequiredState is stored with the localized message and the return route. For a user id of
 * 42, that route is profile/42.
 */
fun toggleFollowOrPromptLogin(
    viewModel: CommunityProfileViewModel,
    context: Context,
    profile: CommunityProfileUiModel,
    loggedInState: State<Boolean>,
    loginRequiredState: MutableState<LoginRequiredState?>,
) {
    if (isFieldEnabled(loggedInState)) {
        viewModel.handleIntent(ProfileAction.ToggleFollow)
    } else {
        val string = context.getString(ResourceIds.followLoginRequired)
        val route = "profile/" + profile.user.id
        setState(loginRequiredState, LoginRequiredState(string, route))
    }
}

fun launchImagePicker(launcher: ActivityResultLauncher<String>) {
    launcher.launch("image/*")
}

fun closeEditDialog(editDialogState: MutableState<Boolean>) {
    setState(editDialogState, false)
}

fun closeDialog(state: MutableState<Boolean>) {
    setState(state, false)
}

/**
 * The text switches from choose to change once a bitmap is loaded. The icon stays the same in both
 * cases.
 */
@Composable
fun RowScope.EditAvatarButtonLabel(bitmapState: MutableState<Bitmap?>) {
    Icon(androidx.compose.material.icons.Icons.Filled.AddAPhoto, contentDescription = null)
    Spacer(Modifier.width(8.dp))
    Text(
        text = stringResource(if (readAvatarBitmap(bitmapState) == null) ResourceIds.choosePhoto else ResourceIds.changePhoto),
        fontFamily = appFontFamily(),
    )
}

fun readTextState(state: MutableState<String>): String = state.value

fun readStringState(state: State<String>): String = state.value

/**
 * All inputs are copied into one AvatarCropRequest before the launch, so the crop uses the scale,
 * offset and sizes from the moment of the click, even if gestures keep changing them. The
 * arguments are positional, so their order must match the request's constructor.
 */
fun startAvatarCrop(
    scope: CoroutineScope,
    bitmapState: MutableState<Bitmap?>,
    scaleState: MutableFloatState,
    offsetState: MutableState<Offset>,
    viewportState: MutableState<Int>,
    cropSizeState: MutableState<Int>,
    cropAvatar: suspend (AvatarCropRequest) -> Bitmap,
    onCropped: (Bitmap) -> Unit,
    busyState: MutableState<*>,
    errorState: MutableState<*>,
    jobState: MutableState<Job?>,
) {
    val bitmap = readAvatarBitmap(bitmapState) ?: return
    val request = AvatarCropRequest(
        bitmap,
        readAnimatedValue(scaleState),
        readOffset(offsetState).x,
        readOffset(offsetState).y,
        getIntState(viewportState).toFloat(),
        readIntState(cropSizeState).toFloat()
    )
    // onCropped runs only after cropAvatar returns. If cropAvatar throws, onCropped is not called,
    // and the exception goes to the launching scope. The Job replaces any earlier one in jobState.
    setState(jobState, scope.launch {
        onCropped(cropAvatar(request))
    })
}

fun writeTextState(state: MutableState<String>, value: String) {
    state.value = value
}


/**
 * Every callback defaults to a no-op, so the preview can be built from a model alone.
 */
@Composable
fun CommunityProfilePreviewScreen(
    modifier: Modifier = Modifier,
    model: CommunityProfileUiModel,
    onFollowersClick: () -> Unit = {},
    onFollowingClick: () -> Unit = {},
    onListsClick: () -> Unit = {},
    onLikedClick: () -> Unit = {},
    onCommentsClick: () -> Unit = {},
    avatarState: EditState = EditState.Idle,
    onAvatarClick: () -> Unit = {},
    onNameChange: (String) -> Unit = {},
    onBioChange: (String) -> Unit = {},
    onWebsiteChange: (String) -> Unit = {},
    onToggleChange: (String, Boolean) -> Unit = { _, _ -> },
    onAccessChange: (String, NavigationCallbacks) -> Unit = { _, _ -> },
    onLinkClick: (String) -> Unit = {},
    onCopyClick: (String) -> Unit = {},
    onFieldChange: (String, String) -> Unit = { _, _ -> },
    onSaveClick: () -> Unit = {},
) {
    // The membership check runs again only when userGroup changes, not on every recomposition.
    val isPremium = remember(model.user.userGroup) { isMembershipKeyword(model.user.userGroup) }
    // The preview is always laid out right-to-left.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        // Every argument is forwarded by name, so their order here does not matter.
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
 * The order of steps: clear the busy flag, clear the session, then run the caller's dismiss
 * callback.
 */
fun SessionManager.dismissAvatarDialog(onDismiss: () -> Unit, isBusy: MutableState<Boolean>) {
    setState(isBusy, false)
    clearSession()
    onDismiss()
}

/**
 * The spinner and the label follow separate inputs. With isLoading true and isSaving false, the
 * spinner shows next to the change or add text. For the label, saving comes first, then an
 * existing avatar (change), then add.
 */
@Composable
fun RowScope.EditAvatarButton(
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
            Spacer(modifier = Modifier.width(8.dp))
        }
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
 * Shows the empty-profile message, a 12dp gap and a refresh button that only calls onRefresh.
 */
@Composable
private fun ColumnScope.CommunityProfileEmptyContent(
    onRefresh: () -> Unit,
) {
    Text(
        text = stringResource(R.string.community_profile_empty),
        color = AppColors.textSecondary,
        style = AppTypography.body,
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


/**
 * While the state is ProfileImageReady, the dismiss event is ignored, so the prepared image is
 * kept. In every other state, the flag is cleared and the avatar edit is reset in the view model.
 */
fun handleDismissEvent(state: EditState, viewModel: CommunityProfileViewModel, enabled: MutableState<Boolean>,) {
    if (state !is EditState.ProfileImageReady) {
        setState(enabled, false)
        viewModel.handleIntent(ProfileAction.ResetAvatarEdit)
    }
}

fun setSocialLinksValue(state: MutableState<CommunitySocialLinksUiModel>, value: CommunitySocialLinksUiModel,) {
    state.value = value
}

fun setSocialLinkValue(state: MutableState<String>, value: String,) { setState(state, value) }

@Composable
fun addActionItemEntry(onClick: () -> Unit, item: LazyItemScope,): Unit {
    return addActionItem(onClick, item)
}

fun nameInputEntry(state: MutableState<String>, value: String,): Unit {
    return setState(state, value)
}

/**
 * Unpacks the model's user, ownership and follow flags and hands them, with the callbacks, to
 * CommunityProfileHeader in positional order.
 */
@Composable
fun addProfileItem(
    model: CommunityProfileUiModel, isPremium: Boolean, onEdit: () -> Unit, onAvatar: () -> Unit, onShare: () -> Unit,
    onTertiary: () -> Unit, followState: EditState, onFollow: () -> Unit, item: LazyItemScope,
) {
            CommunityProfileHeader(
                model.user, isPremium, model.isOwnProfile, model.isFollowing, onEdit, onAvatar,
                onShare, onTertiary, followState, onFollow,
            )
}

/**
 * Wraps the picked upload in an UpdateAvatar intent; this is the only effect.
 */
fun onUploadSelected(
    viewModel: CommunityProfileViewModel,
    upload: AvatarUpload,
) { viewModel.handleIntent(ProfileAction.UpdateAvatar(upload)) }

fun getProfileState(state: MutableState<SocialLinkItem>): SocialLinkItem { return state.value }

fun setAvatarBitmap(state: MutableState<Bitmap?>, bitmap: Bitmap,) { setState(state, bitmap) }

fun bioInputEntry(state: MutableState<String>, value: String,): Unit {
    return setState(state, value)
}

/**
 * Shows only the stats row, built from model.stats with the enabled flag.
 */
@Composable
fun addSectionItem(model: CommunityProfileUiModel, enabled: Boolean, item: LazyItemScope,) {
            CommunityProfileUiParts.statsRow(model.stats, enabled)
}

/**
 * The prompt state is cleared to null before onResult runs, so the handler already sees the prompt
 * dismissed.
 */
fun onSaveResult(onResult: (LoginRequiredState) -> Unit, state: MutableState<LoginRequiredState?>, result: LoginRequiredState,) {
    setState(state, null)
    onResult(result)
}

fun setProfileState(state: MutableState<SocialLinkItem>, item: SocialLinkItem,) { state.value = item }

fun setEditingEnabled(state: MutableState<Boolean>, value: Boolean,) { setState(state, value) }

/**
 * Forwards to editAvatarDialogContent on the ColumnScope passed as padding. The arguments are
 * positional, so their order must match that function's parameters.
 */
@Composable
fun editAvatarDialogEntry(
    host: ScrollState, enabled: Boolean, launcher: ManagedActivityResultLauncher<String, Uri?>, editState: EditState,
    cropVisible: MutableState<Uri?>, pickerVisible: MutableState<String?>, previewVisible: MutableState<Boolean>,
    scale: MutableIntState, savingVisible: MutableState<String?>, scope: kotlinx.coroutines.CoroutineScope, onPick: suspend (Uri) -> String?,
    dialogVisible: MutableState<String?>, errorVisible: MutableState<Boolean>, discardVisible: MutableState<Boolean>,
    onDismiss: () -> Unit, onClear: (String?, Int) -> Unit, onResult: (String) -> Unit, canSave: Boolean,
    padding: ColumnScope,
): Unit {
    return padding.editAvatarDialogContent(
        host, enabled, launcher, editState, cropVisible, pickerVisible, previewVisible, scale, savingVisible, scope,
        onPick, dialogVisible, errorVisible, discardVisible, onDismiss, onClear, onResult, canSave,
    )
}

@Composable
fun addActionItem(onClick: () -> Unit, item: LazyItemScope,) {
            CommunityProfileUiParts.actionButton(onClick)
}

fun resetUploadState(state: MutableState<LoginRequiredState?>,) { setState(state, null) }

fun setTextValue(state: MutableState<String>, value: String,) { state.value = value }

fun getDraftState(state: MutableState<Job?>): Job? { return getUiState(state) }

@Composable
fun drawFollowersEntry(
    model: CommunityProfileUiModel, onPick: (String, PeopleTab) -> Unit, onOpen: (String) -> Unit, enabled: Boolean,
    item: LazyItemScope,
): Unit {
    return profileFollowItemLambda(model, onPick, onOpen, enabled)
}

fun websiteInputEntry(state: MutableState<String>, value: String,): Unit {
    return setState(state, value)
}

/**
 * The list section gets the profile's ownership flag, its lists and a remembered callback that
 * reports model.user.id.
 */
@Composable
fun addListItem(
    model: CommunityProfileUiModel, onOpen: (String) -> Unit, onAdd: (String) -> Unit, enabled: Boolean,
    item: LazyItemScope,
) {
            val isOwn = model.isOwnProfile
            val lists = model.lists
            // It is rebuilt only when onOpen or model
            // changed. The lambda captures both values, so
            // reusing it after a change would report a stale user.
            val remembered = remember(onOpen, model) { { notifyProfileSelected(onOpen, model) } }
            CommunityProfileUiParts.listsSection(
                isOwn, lists, remembered, onAdd,
                enabled,
            )
}

@Composable
fun showEditProfile(
    modifier: Modifier, viewModel: CommunityProfileViewModel, host: SessionManager, title: String?, onBack: () -> Unit,
    onOpenLink: (login.LoginPrompt) -> Unit, onEdit: () -> Unit, onShare: () -> Unit, onReport: () -> Unit,
    onOpenList: (String) -> Unit, onOpenTag: (String) -> Unit, onOpenComment: (String) -> Unit,
    onPickMedia: (String, String) -> Unit, onClearMedia: (String, String) -> Unit, onFollow: (String) -> Unit,
    onUnfollow: (String) -> Unit, onSelect: (String, String) -> Unit, onLogin: () -> Unit, onDismiss: () -> Unit,
): Unit {
    // All arguments are forwarded positionally to CommunityProfileScreen, so their order must
    // match its parameters.
    CommunityProfileScreen(
        modifier, viewModel, host, title, onBack, onOpenLink, onEdit, onShare, onReport, onOpenList, onOpenTag,
        onOpenComment, onPickMedia, onClearMedia, onFollow, onUnfollow, onSelect, onLogin, onDismiss,
    )
    return Unit
}

/**
 * Runs the action only when the flag is false; with a true flag nothing happens.
 */
fun runIfNotSet(flag: Boolean, action: () -> Unit): Unit {
    if (!flag) action()
    return Unit
}

fun setDraftState(state: MutableState<Job?>, job: Job,) { setState(state, job) }

@Composable
fun secondaryMessageEntry(state: EditState, item: LazyItemScope,): Unit {
    return SecondaryMessageText(
        state, item,
    )
}

/**
 * Returns the DisposableEffectResult from observeProfileLifecycle, so the caller can return it
 * from a DisposableEffect and its cleanup runs when the effect leaves composition.
 */
fun bindLifecycleEffectEntry(
    owner: LifecycleOwner, previewState: UserTarget, viewModel: CommunityProfileViewModel,
    scope: DisposableEffectScope,
): DisposableEffectResult {
    return observeProfileLifecycle(owner, previewState, viewModel, scope)
}

/**
 * Reports only the user id from the model, not the whole model.
 */
fun notifyProfileSelected(onSelect: (String) -> Unit, model: CommunityProfileUiModel,) { onSelect(model.user.id) }

fun isFieldEnabled(flags: State<Boolean>): Boolean { return flags.value }

@Composable
fun showEditCommunityDialog(
    tabState: MutableState<SocialLinkItem>, firstName: MutableState<String>, isBusy: Boolean, firstNameError: Boolean,
    title: String, shape: RoundedCornerShape, lastName: MutableState<String>, lastNameError: Boolean, profileTitle: MutableState<String>,
    profileTitleError: Boolean, isPremium: Boolean, links: MutableState<CommunitySocialLinksUiModel>, editState: EditState, onClose: () -> Unit,
    hasError: Boolean, changed: Boolean, onSave: (String, String, String, CommunitySocialLinksUiModel) -> Unit,
) {
            // The window setup lambda is remembered per View, so the same lambda is reused while
            // the view stays the same.
            val view = LocalView.current
            val remembered = remember(view) { { configureDialogWindow(view) } }
            // SideEffect runs after every successful composition, so the window layout and bar
            // hiding are applied again on each recomposition of this dialog.
            SideEffect(remembered)
            // The dialog body is supplied under androidx.compose.ui.unit.LayoutDirection.Rtl, while the social link field below uses
            // androidx.compose.ui.unit.LayoutDirection.Ltr for its own content.
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                        // The content receives every argument unchanged and in the same order.
                        showEditCommunityContent(
                            tabState, firstName, isBusy, firstNameError, title, shape, lastName,
                            lastNameError, profileTitle, profileTitleError, isPremium, links, editState, onClose, hasError,
                            changed, onSave,
                        )
            }
}

fun getCurrentIndex(state: MutableState<Int>): Int { return getIntState(state) }

@Composable
fun addSectionItemEntry(model: CommunityProfileUiModel, enabled: Boolean, item: LazyItemScope,): Unit {
    return addSectionItem(model, enabled, item)
}

fun drawCroppedBitmapEntry(
    drawn: Boolean, state: MutableState<Bitmap?>, scale: MutableFloatState, source: MutableState<Int>,
    cropped: MutableState<Int>, preview: MutableState<Offset>, size: Float, drawScope: androidx.compose.ui.geometry.Offset,
    offset: Float,
): Unit {
    // Forwards all arguments unchanged and in order to transformAvatar.
    return transformAvatar(drawn, state, scale, source, cropped, preview, size, drawScope, offset)
}

@Composable
fun addTagsItem(
    model: CommunityProfileUiModel, onOpen: (String) -> Unit, onAdd: (String) -> Unit, enabled: Boolean,
    item: LazyItemScope,
) {
            // Uses the following_title string as the section label and passes model.viewerFollowId
            // in the argument named count.
            val label = stringResource(R.string.following_title)
            val isOwn = model.isOwnProfile
            val tags = model.following
            val count = model.viewerFollowId
            // Keyed on onOpen and model like addListItem, so the callback always reports the
            // current model's user id.
            val remembered = remember(onOpen, model) { { notifyPageSelected(onOpen, model) } }
            CommunityProfileUiParts.tagsSection(
                label, isOwn, tags, count, remembered,
                onAdd, enabled,
            )
}

fun isFlagSet(state: MutableState<Boolean>): Boolean { return state.value }

// Stretches the hosting dialog window over the whole screen.
fun configureDialogWindow(view: View) {
    // A window is found only when the direct parent is a DialogWindowProvider. Any other parent, or none,
    // leaves the window untouched.
    val parent: ViewParent? = view.parent
    val isProvider = parent is DialogWindowProvider
    var window: Window? = null
    val provider: DialogWindowProvider?
    if (isProvider) {
        provider = parent as DialogWindowProvider
    } else {
        provider = null
    }
    if (provider != null) {
        window = provider.window
    }
    if (window != null) {
        // MATCH_PARENT in both dimensions, so the window fills the screen in width and
        // height.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Turning decor fitting off lets the dialog content draw under the system bar area instead
        // of being inset from it.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Hides both the status bar and the navigation bar. A swipe brings them back only for a
        // short time, and then they hide again.
        val controller = androidx.core.view.WindowInsetsControllerCompat(window, view)
        controller.hide(WindowInsetsCompat.Type.systemBars())
        controller.systemBarsBehavior = androidx.core.view.WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
}

fun setPageIndex(state: MutableState<Int>, index: Int,) { setIntValue(state, index) }

fun ignoreStringEntry(label: String, event: NavigationCallbacks,): Unit {
    return ignoreStringAndEvent(label, event)
}

fun notifyPageSelected(onSelect: (String) -> Unit, model: CommunityProfileUiModel,) { onSelect(model.user.id) }

fun setVisibleState(state: MutableState<Boolean>, value: Boolean,) { state.value = value }

@Composable
fun showEditCommunityContent(
    tabState: MutableState<SocialLinkItem>, firstName: MutableState<String>, isBusy: Boolean, firstNameError: Boolean,
    title: String, shape: RoundedCornerShape, lastName: MutableState<String>, lastNameError: Boolean, profileTitle: MutableState<String>,
    profileTitleError: Boolean, isPremium: Boolean, links: MutableState<CommunitySocialLinksUiModel>, editState: EditState, onClose: () -> Unit,
    hasError: Boolean, changed: Boolean, onSave: (String, String, String, CommunitySocialLinksUiModel) -> Unit,
) {
            val colors = AppColors
            // The same gray is used for the background and the card container, and the corners are
            // 0dp, so the card fills the window as a flat surface.
            Card(
                modifier = Modifier.fillMaxSize().background(colors.neutralGray),
                shape = RoundedCornerShape(0.dp),
                colors = CardDefaults.cardColors(containerColor = colors.neutralGray),
            ) {
                        // The card's ColumnScope is passed as the last argument, so the body can
                        // use column-only modifiers.
                        editCommunitySurfaceBody(
                            tabState, firstName, isBusy, firstNameError, title,
                            shape, lastName, lastNameError, profileTitle, profileTitleError, isPremium, links, editState,
                            onClose, hasError, changed, onSave,
                            this,
                        )
            }
}

/**
 * Delegates to scaledBitmapDimension, the same sizing that onCropBoxSizeChanged uses.
 */
fun cropFrameSize(bitmap: Bitmap, boxSize: Int): Int { return scaledBitmapDimension(bitmap, boxSize) }

fun handleInputEntry(state: MutableState<String>, value: String,): Unit {
    return setState(state, value)
}

fun bindCropEffectEntry(
    bitmap: MutableState<Bitmap?>, state: MutableState<Bitmap?>,
    scope: DisposableEffectScope,
): DisposableEffectResult {
    // Returns the result of disposeAvatarBitmaps, so the caller's DisposableEffect can pass it on
    // as its cleanup.
    return scope.disposeAvatarBitmaps(bitmap, state)
}

@Composable
fun addMediaItem(
    model: CommunityProfileUiModel, onPick: (String, String) -> Unit, onClear: (String, Boolean) -> Unit,
    enabled: Boolean, item: LazyItemScope,
) {
            val isOwn = model.isOwnProfile
            val comments = model.comments
            // Keyed on onPick and model, so the selection callback is rebuilt whenever either one
            // changes.
            val remembered = remember(onPick, model) { { dispatchSelection(onPick, model) } }
            // The media section receives model.comments, together with the ownership flag and the
            // enabled state.
            CommunityProfileUiParts.mediaSection(
                isOwn, comments, remembered, onClear,
                enabled,
            )
}

@Composable
fun showSocialLinkField(
    label: String, value: String, hint: String, icon: Int, enabled: Boolean, shape: RoundedCornerShape,
    pattern: Regex, onChange: (String) -> Unit,
) {
            // The focus state is created anew whenever the label argument changes
            // A recreated state always starts at false, so a new value drops any focus the
            // field held before.
            val focused = remember(label) { mutableStateOf(false) }
            // The field is laid out left-to-right even inside right-to-left screens, so URL text
            // and the hint read in their natural order.
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                        // SocialLinkField takes its arguments in a different order from this
                        // function's parameters; value and pattern come first.
                        SocialLinkField(
                            value, pattern,
                            focused, onChange, enabled, shape, label, icon, hint,
                        )
            }
}


@Composable
fun LazyItemScope.discordItem(
    isGuest: Boolean,
    shape: RoundedCornerShape,
    socialLinks: MutableState<CommunitySocialLinksUiModel>
) {

    // The current discordUrl is read each time this item composes.
    val value = getSocialLinksValue(socialLinks).discordUrl

    showSocialLinkField(
        label = "دیسکورد",
        value = value,
        hint = "https://discord.gg/servername",

        icon = DrawableResources.ic_discord,
        enabled = !isGuest,

        shape = shape,
        pattern = SocialPlatforms.discordPattern()
    ) {
        // Writes straight to the state instead of through setSocialLinksValue, with the same
        // effect: a copy that replaces only discordUrl.
        socialLinks.value = socialLinks.value.copy(discordUrl = it)
    }
}

fun clickSocialLinkItem(onClick: (SocialLinkItem) -> Unit, item: SocialLinkItem) {
    onClick(item)
}

// Refreshes the own profile whenever the screen comes back to the foreground.
fun onProfileLifecycleEvent(
    mode: UserTarget,
    viewModel: CommunityProfileViewModel,
    owner: LifecycleOwner,
    event: Lifecycle.Event
) {
    // Only ON_RESUME on the user's own profile triggers a reload. It is forced and sent with
    // showLoading set to false. Any other event, or another user's profile, does nothing.
    if (event == Lifecycle.Event.ON_RESUME && mode == UserTarget.Self) {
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
    // A null uri, as when the picker is closed without a choice, does nothing. So does a call
    // while busy. isBusy is the value at the time of the call, not a live state.
    if (uri != null && !isBusy) {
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

/**
 * Replaces only aparatUrl and keeps every other link as it was.
 */
fun updateAparatUrl(socialLinks: MutableState<CommunitySocialLinksUiModel>, it: String) {
    setSocialLinksValue(socialLinks, getSocialLinksValue(socialLinks).copy(aparatUrl = it))
}

/**
 * Dismissal requests are ignored while busy, so the dialog cannot be closed during an upload.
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

    // The current eitaaUrl is read each time this item composes.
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

        // Writes a copy that replaces only eitaaUrl straight into the state.
        socialLinks.value =
            socialLinks.value.copy(eitaaUrl = it)
    }
}

@Composable
fun CommunityPremiumTabPlaceholder() {
    // The placeholder is clipped and bordered with the same 12dp rounded shape, so the border
    // follows the clipped corners.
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
        // Every argument is forwarded unchanged; the only difference from calling the body
        // directly is the forced layout direction.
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
 * Replaces only youtubeUrl and keeps every other link as it was.
 */
fun updateYoutubeUrl(socialLinks: MutableState<CommunitySocialLinksUiModel>, it: String) {
    setSocialLinksValue(socialLinks, getSocialLinksValue(socialLinks).copy(youtubeUrl = it))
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
    // widthIn followed by fillMaxWidth caps the card rather than stretching it. On a 600dp-wide
    // window the card is 420dp; on a 360dp window it is 360dp.
    Card(
        modifier = Modifier
            .widthIn(max = 420.dp)
            .fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = AppColors.primaryBlue),
        border = BorderStroke(1.dp, AppColors.secondaryGreen)
    ) {
        // Runs inside the Card's ColumnScope and receives every argument in the same order.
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

    // The current instagramUrl is read each time this item composes.
    val value = getSocialLinksValue(socialLinks).instagramUrl

    // The pattern is fetched once per composition and passed on to the field for validation.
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
        // Writes a copy that replaces only instagramUrl straight into the state.
        socialLinks.value = socialLinks.value.copy(instagramUrl = it)
    }
}
