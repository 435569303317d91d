package app.community.ui

import android.content.Context
import android.graphics.Bitmap
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.multiplayer.premium.LoginRequiredState
import app.palette.AppColors
import app.palette.TypographyDefaults
import app.query2.ResourceIds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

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
        fontFamily = TypographyDefaults.largeStyles(),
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
        fontFamily = TypographyDefaults.largeStyles(),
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
