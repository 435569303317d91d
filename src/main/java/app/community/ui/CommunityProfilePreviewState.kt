package app.community.ui

import android.graphics.Bitmap
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.TextButton
import coil.compose.AsyncImage
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.SolidColor
import app.palette.appFontFamily
import app.palette.appTypography
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.gestures.TransformableState
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.community.ui.CommunityProfileViewModel.EditState
import app.palette.AppColors
import com.mellemex.uturn.app.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// The state reads and writes that the profile preview screen (CommunityProfilePreviewScreen.kt and
// CommunityProfilePreviewScreenKt.kt) calls by name.

fun readAvatarBitmap(state: MutableState<Bitmap?>): Bitmap? = state.value

fun readBitmap(state: MutableState<Bitmap?>): Bitmap? = state.value

fun readAnimatedValue(state: MutableFloatState): Float = state.floatValue

fun setFloatValue(state: MutableFloatState, value: Float) {
    state.floatValue = value
}

fun readOffset(state: MutableState<Offset>): Offset = state.value

fun getIntState(state: MutableState<Int>): Int = state.value

fun getText(state: MutableState<String>): String = state.value

fun getTextValue(state: MutableState<String>): String = state.value

fun readString(state: MutableState<String?>): String? = state.value

fun readFlag(state: MutableState<Boolean>): Boolean = state.value

fun isEnabled(state: MutableState<Boolean>): Boolean = state.value

fun <T> getUiState(state: MutableState<T>): T = state.value

/** Writes [value] to [state]: the one setter of the profile screens' states. */
fun <T> setState(state: MutableState<T>, value: T) {
    state.value = value
}

/** The joined date ("yyyy-MM-dd") in the device's medium date form; other text is shown as it is. */
fun formatBirthday(date: String): String = try {
    java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM)
        .format(java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).parse(date)!!)
} catch (error: java.text.ParseException) {
    date
}

/** The crop frame's side: the smaller side of the bitmap once fitted into the square box. */
fun scaledBitmapDimension(bitmap: Bitmap, boxSize: Int): Int {
    val fit = minOf(boxSize.toFloat() / bitmap.width.coerceAtLeast(1), boxSize.toFloat() / bitmap.height.coerceAtLeast(1))
    return (minOf(bitmap.width, bitmap.height) * fit).toInt().coerceIn(1, boxSize.coerceAtLeast(1))
}

/** Keeps the crop frame inside the fitted and zoomed bitmap: the offset is clamped on each axis. */
fun computeCropOffset(bitmap: Bitmap, boxSize: Int, cropSize: Int, scale: Float, offset: Offset): Offset {
    val fit = minOf(boxSize.toFloat() / bitmap.width.coerceAtLeast(1), boxSize.toFloat() / bitmap.height.coerceAtLeast(1)) * scale
    val maxX = ((bitmap.width * fit - cropSize) / 2f).coerceAtLeast(0f)
    val maxY = ((bitmap.height * fit - cropSize) / 2f).coerceAtLeast(0f)
    return Offset(offset.x.coerceIn(-maxX, maxX), offset.y.coerceIn(-maxY, maxY))
}

/** A pinch or pan on the crop box: zoom between 1x and 5x, the offset kept inside the bitmap. */
fun transformAvatar(
    isBusy: Boolean, bitmapState: MutableState<Bitmap?>, scaleState: MutableFloatState,
    boxSizeState: MutableState<Int>, cropSizeState: MutableState<Int>, offsetState: MutableState<Offset>,
    zoomChange: Float, panChange: Offset, rotationChange: Float,
) {
    val bitmap = bitmapState.value ?: return
    if (isBusy) return
    scaleState.floatValue = (scaleState.floatValue * zoomChange).coerceIn(1f, 5f)
    offsetState.value = computeCropOffset(bitmap, boxSizeState.value, cropSizeState.value, scaleState.floatValue, offsetState.value + panChange)
}

/** Puts a new source bitmap into the crop box at 1x and centred. */
private fun showAvatarSource(
    bitmap: Bitmap, bitmapState: MutableState<Bitmap?>, boxSizeState: MutableState<Int>,
    cropSizeState: MutableState<Int>, scaleState: MutableFloatState, offsetState: MutableState<Offset>,
) {
    bitmapState.value = bitmap
    cropSizeState.value = scaledBitmapDimension(bitmap, boxSizeState.value)
    scaleState.floatValue = 1f
    offsetState.value = Offset.Zero
}

/** A picked image is loaded into the crop box; nothing happens while busy or when the picker was closed. */
fun onAvatarImagePicked(
    isBusy: Boolean, scope: CoroutineScope, loadBitmap: suspend (Uri) -> Bitmap?,
    processingState: MutableState<Boolean>, errorState: MutableState<String?>, bitmapState: MutableState<Bitmap?>,
    boxSizeState: MutableState<Int>, cropSizeState: MutableState<Int>, scaleState: MutableFloatState,
    offsetState: MutableState<Offset>, uri: Uri?,
) {
    if (uri == null || isBusy) return
    scope.launch {
        processingState.value = true
        errorState.value = null
        loadBitmap(uri)?.let { showAvatarSource(it, bitmapState, boxSizeState, cropSizeState, scaleState, offsetState) }
        processingState.value = false
    }
}

/** The button over the crop box turns the bitmap (the view model's rotation) and puts it back at 1x. */
fun onAvatarOverlayClick(
    scope: CoroutineScope, bitmapState: MutableState<Bitmap?>, rotate: suspend (Bitmap) -> Bitmap?,
    processingState: MutableState<Boolean>, errorState: MutableState<String?>, boxSizeState: MutableState<Int>,
    cropSizeState: MutableState<Int>, scaleState: MutableFloatState, offsetState: MutableState<Offset>,
    previewState: MutableState<Bitmap?>,
) {
    val bitmap = bitmapState.value ?: return
    scope.launch {
        processingState.value = true
        errorState.value = null
        rotate(bitmap)?.let {
            previewState.value = null
            showAvatarSource(it, bitmapState, boxSizeState, cropSizeState, scaleState, offsetState)
        }
        processingState.value = false
    }
}

/** Cuts the framed square out of the bitmap as the box shows it and hands it to the upload. */
fun saveCroppedAvatar(
    scope: CoroutineScope, bitmapState: MutableState<Bitmap?>, scaleState: MutableFloatState,
    offsetState: MutableState<Offset>, boxSizeState: MutableState<Int>, cropSizeState: MutableState<Int>,
    upload: suspend (Bitmap) -> Unit, onError: (String) -> Unit, processingState: MutableState<Boolean>,
    errorState: MutableState<String?>, previewState: MutableState<Bitmap?>,
) {
    val bitmap = bitmapState.value ?: return
    val request = AvatarCropRequest(
        bitmap, scaleState.floatValue, offsetState.value.x, offsetState.value.y,
        boxSizeState.value.toFloat(), cropSizeState.value.toFloat(),
    )
    scope.launch {
        processingState.value = true
        errorState.value = null
        try {
            val cropped = withContext(Dispatchers.Default) { renderSquareThumbnail(request) }
            previewState.value = cropped
            upload(cropped)
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            val message = errorMessageOf(error)
            errorState.value = message
            onError(message)
        } finally {
            processingState.value = false
        }
    }
}

/** Leaving the avatar dialog drops the bitmaps it held. */
fun DisposableEffectScope.disposeAvatarBitmaps(bitmapState: MutableState<Bitmap?>, previewState: MutableState<Bitmap?>): DisposableEffectResult =
    onDispose {
        bitmapState.value = null
        previewState.value = null
    }

/** The avatar dialog's card around EditAvatarCardContent. */
@Composable
fun EditAvatarDialogContent(
    transformState: TransformableState, isBusy: Boolean, imagePicker: ActivityResultLauncher<String>, state: EditState,
    boxSizeState: MutableState<Int>, bitmapState: MutableState<Bitmap?>, cropSizeState: MutableState<Int>,
    scaleState: MutableFloatState, offsetState: MutableState<Offset>, scope: CoroutineScope,
    rotate: suspend (Bitmap) -> Bitmap?, processingState: MutableState<Boolean>, errorState: MutableState<String?>,
    previewState: MutableState<Bitmap?>, onDismiss: () -> Unit, upload: suspend (Bitmap) -> Unit,
    onError: (String) -> Unit, isSaving: Boolean,
) {
    Card(
        modifier = Modifier.fillMaxWidth().widthIn(max = 420.dp),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = AppColors.primaryBlue),
    ) {
        EditAvatarCardContent(
            transformState, isBusy, imagePicker, state, boxSizeState, bitmapState, cropSizeState, scaleState,
            offsetState, scope, rotate, processingState, errorState, previewState, onDismiss, upload, onError, isSaving,
        )
    }
}

/** The avatar editor's composable slots: the turn icon over the crop box and the cancel label. */
object CommunityProfileSingletons {
    val avatarOverlayIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.Refresh, contentDescription = stringResource(R.string.rotate), tint = Color.White)
    }
    val cancelLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.cancel))
    }
}

/** A section's "see all" on the profile: the owner's id and name. */
fun dispatchSelection(onSelect: (String, String) -> Unit, model: CommunityProfileUiModel) {
    onSelect(model.user.id, model.user.displayName)
}

/** Uploads a picked image: its preview shows while it goes, and a returned address replaces any chosen preset. */
suspend fun uploadPickedAvatar(
    uploadAvatar: suspend (Uri) -> String?, uri: Uri, avatarPreview: MutableState<Uri?>,
    uploadError: MutableState<String?>, uploadInProgress: MutableState<Boolean>,
    uploadedAvatarUrl: MutableState<String?>, selectedPreset: MutableState<String?>,
    presetIndex: MutableIntState, showResult: MutableState<Boolean>,
) {
    avatarPreview.value = uri
    uploadError.value = null
    uploadInProgress.value = true
    try {
        val url = uploadAvatar(uri)
        if (url != null) {
            uploadedAvatarUrl.value = url
            selectedPreset.value = null
            presetIndex.intValue = -1
            showResult.value = true
        }
    } catch (error: CancellationException) {
        throw error
    } catch (error: Exception) {
        uploadError.value = errorMessageOf(error)
    } finally {
        uploadInProgress.value = false
    }
}

/** The edit state's message under a form: the error text, nothing otherwise. */
@Composable
fun SecondaryMessageText(state: EditState, item: LazyItemScope) {
    if (state is EditState.Error) {
        Text(text = state.message, color = Color(0xFFFFB4AB), style = appTypography().bodySmall.copy(fontFamily = appFontFamily()))
    }
}

/** The people a profile follows: title, subtitle, the first few people and a tap to see them all. */
@Composable
fun FollowingPreviewSection(
    title: String, subtitle: String, people: List<CommunityCompactUserUiModel>, onSeeAll: () -> Unit,
    onOpen: (String) -> Unit, showFollow: Boolean,
) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(title, Modifier.fillMaxWidth().clickable(onClick = onSeeAll).padding(top = 12.dp), color = AppColors.textPrimary)
        Text(subtitle, color = AppColors.textSecondary)
        people.forEach { person ->
            Text(person.title, Modifier.fillMaxWidth().clickable { onOpen(person.id) }.padding(vertical = 4.dp), color = AppColors.textPrimary)
        }
    }
}

/** The profile list's background; the preview is drawn on the plain header colour. */
fun profileBackgroundBrush(isPreviewMode: Boolean): Brush =
    if (isPreviewMode) SolidColor(AppColors.primaryBlue)
    else Brush.verticalGradient(listOf(AppColors.primaryBlue, AppColors.neutralGray))

val nameFieldLabel: @Composable () -> Unit = { Text(stringResource(R.string.community_display_name)) }

@Composable
fun sectionLabelText(label: String) {
    Text(label, color = AppColors.textSecondary, style = appTypography().bodySmall.copy(fontFamily = appFontFamily()))
}

/** A profile entry's tap carries the people list to open (the profile screen's entry callbacks). */
typealias NavigationCallbacks = PeopleTab

/** The saved state's text. */
val EditState.Success.message: String @Composable get() = stringResource(R.string.profile_saved)

/**
 * The avatar dialog's picture content: the picked or uploaded picture, the picker, the error
 * texts, then cancel and save (remove where the user has an avatar).
 */
@Composable
fun ColumnScope.editAvatarDialogContent(
    scrollState: ScrollState, isBusy: Boolean, imagePicker: ManagedActivityResultLauncher<String, Uri?>,
    uiState: EditState, avatarPreview: MutableState<Uri?>, uploadError: MutableState<String?>,
    uploadInProgress: MutableState<Boolean>, presetIndex: MutableIntState, uploadedAvatarUrl: MutableState<String?>,
    scope: CoroutineScope, uploadAvatar: suspend (Uri) -> String?, selectedPreset: MutableState<String?>,
    showResult: MutableState<Boolean>, showRemoveConfirm: MutableState<Boolean>, onDismiss: () -> Unit,
    onSave: (String?, Int) -> Unit, onPresetSelected: (String) -> Unit, canRemove: Boolean,
) {
    Column(
        modifier = Modifier.padding(20.dp).verticalScroll(scrollState),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(stringResource(R.string.edit_avatar_title), color = AppColors.textPrimary)
        val picture: Any? = avatarPreview.value ?: uploadedAvatarUrl.value ?: selectedPreset.value
        if (picture != null) {
            AsyncImage(model = picture, contentDescription = null, modifier = Modifier.fillMaxWidth().heightIn(max = 240.dp))
        } else {
            Text(stringResource(R.string.edit_avatar_empty), color = AppColors.textSecondary)
        }
        OutlinedButton(onClick = { launchImagePicker(imagePicker) }, modifier = Modifier.fillMaxWidth(), enabled = !isBusy) {
            EditAvatarButton(readFlag(uploadInProgress), picture != null, uploadInProgress)
        }
        readString(uploadError)?.let { Text(it, color = Color(0xFFFFB4AB)) }
        if (uiState is EditState.Error) Text(uiState.message, color = Color(0xFFFFB4AB))
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            OutlinedButton(onClick = onDismiss, modifier = Modifier.weight(1f), enabled = !isBusy) {
                Text(stringResource(R.string.cancel))
            }
            Button(
                onClick = { onSave(uploadedAvatarUrl.value ?: selectedPreset.value, presetIndex.intValue) },
                modifier = Modifier.weight(1f),
                enabled = !isBusy && (uploadedAvatarUrl.value != null || selectedPreset.value != null),
            ) {
                Text(stringResource(R.string.save))
            }
        }
        if (canRemove) {
            TextButton(onClick = { showDialog(showRemoveConfirm) }, enabled = !isBusy) {
                Text(stringResource(R.string.edit_avatar_change))
            }
        }
    }
}

/** The profile list's blank item (CommunityProfilePreviewComposables.itemSpacerLambda). */
@Composable
fun CommunityProfilePreviewItem() {
    androidx.compose.foundation.layout.Spacer(Modifier.height(8.dp))
}
