package app.community.ui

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
    viewModel.onAction(ProfileAction.StartEditing)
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
