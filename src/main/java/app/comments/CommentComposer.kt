/*
 * Builds the comment composer: a Compose column with optional edit and reply banners above a
 * wrapped Android EditText, with sticker and send buttons beside it, or a login button when logged
 * out. Text flows out from the EditText through InputWatcher to onBodyChange, and comes back
 * through bindEditText on each recomposition. bindEditText either only syncs the selection or
 * rebuilds the spannable text with animated emoji image spans. An AnimatedSpanState kept in the
 * EditText's tag is the shared state: isActive mutes the watcher during programmatic setText, key
 * decides when to rebuild, timestamp records the last focus request handled, and it also holds the
 * drawables. A finished emoji download clears the key so the next bind rebuilds the spans.
 */
package app.comments

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Scroller
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Reply
import androidx.compose.material.icons.automirrored.outlined.Send
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.outlined.ErrorOutline
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.modifiers.compactIconButton
import app.modifiers.errorBanner
import app.query2.ResourceIds
import app.palette.AppColors
import app.palette.AppFontFamily
import app.palette.AppTypography
import com.aghajari.rlottie.AXrLottieDrawable
import com.mellemex.uturn.app.mobile.feature.roms.RomViewModel.RomCommentUiModel
import timber.log.Timber
import java.io.File
import kotlin.math.roundToInt

/**
 * Banner for the comment being replied to: the user title, then a one-line excerpt that shows the
 * sticker label instead of the body when contentType is "sticker".
 */
@Composable
private fun ComposerReplyPreview(
    item: RomCommentUiModel,
    onCancel: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(AppColors.Surface.copy(alpha = 0.55f))
            .padding(horizontal = 10.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            Icons.AutoMirrored.Filled.Reply,
            null,
            Modifier.size(18.dp),
            tint = AppColors.Accent,
        )
        Column(Modifier.weight(1f)) {
            Text(
                stringResource(ResourceIds.replyingTo, item.userTitle),
                color = AppColors.TextPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTypography.bodyMedium.copy(fontFamily = AppFontFamily),
            )
            Text(
                if (item.contentType == "sticker") stringResource(ResourceIds.sticker) else item.body,
                color = AppColors.TextSecondary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTypography.bodySmall.copy(fontFamily = AppFontFamily),
            )
        }
        IconButton(onClick = onCancel, modifier = Modifier.compactIconButton()) {
            Icon(Icons.Default.Close, null)
        }
    }
}

/**
 * Banner for the comment being edited; unlike the reply banner it always shows the raw body,
 * whatever the content type.
 */
@Composable
private fun ComposerEditPreview(
    item: RomCommentUiModel,
    onCancel: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(AppColors.Surface.copy(alpha = 0.55f))
            .padding(horizontal = 10.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            Icons.Outlined.Edit,
            null,
            Modifier.size(18.dp),
            tint = AppColors.Accent,
        )
        Column(Modifier.weight(1f)) {
            Text(
                stringResource(ResourceIds.editingComment),
                color = AppColors.TextPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTypography.bodyMedium.copy(fontFamily = AppFontFamily),
            )
            Text(
                item.body,
                color = AppColors.TextSecondary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTypography.bodySmall.copy(fontFamily = AppFontFamily),
            )
        }
        IconButton(onClick = onCancel, modifier = Modifier.compactIconButton()) {
            Icon(Icons.Default.Close, null)
        }
    }
}

/**
 * Hosts the EditText inside a bordered row with trailing actions, and shows an optional helper or
 * error line under it.
 */
@Composable
private fun ComposerInputField(
    value: TextFieldValue,
    animatedEntities: List<ComposerAnimatedEmojiEntity>,
    onValueChange: (TextFieldValue) -> Unit,
    enabled: Boolean,
    inputEnabled: Boolean,
    focusRequestNonce: Long,
    errorTint: Boolean,
    onInputBlocked: () -> Unit,
    placeholder: String,
    helperText: String?,
    trailing: @Composable () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The factory runs only once, so the listeners it installs read these State holders to see the
    // newest callbacks and inputEnabled instead of the values from the first composition.
    val latestOnValueChange = rememberUpdatedState(onValueChange)
    val latestInputEnabled = rememberUpdatedState(inputEnabled)
    val latestOnInputBlocked = rememberUpdatedState(onInputBlocked)
    val borderColor = if (errorTint) Color(0xFFFFB4AB) else AppColors.Border.copy(alpha = 0.72f)
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .heightIn(min = 56.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(AppColors.Surface.copy(alpha = 0.35f))
                    .border(1.dp, borderColor, RoundedCornerShape(8.dp))
                    .padding(start = 12.dp, top = 7.dp, end = 4.dp, bottom = 7.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // factory builds the view once; update reapplies the current arguments on every
            // recomposition; onRelease drops the emoji drawables when the view leaves composition.
            AndroidView(
                factory = { context ->
                    createEditText(placeholder, latestInputEnabled, latestOnInputBlocked, latestOnValueChange, context)
                },
                modifier = Modifier.weight(1f).heightIn(min = 42.dp, max = 126.dp),
                onRelease = { editText -> resetEditorTag(editText) },
                update = { editText -> bindEditText(enabled, inputEnabled, placeholder, animatedEntities, value, focusRequestNonce, editText) },
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                trailing()
            }
        }
        // A null helperText shows nothing; with errorTint it becomes a tinted banner with an icon,
        // otherwise plain secondary text.
        if (helperText != null) {
            if (errorTint) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .errorBanner()
                        .clip(RoundedCornerShape(8.dp))
                        .background(highlightColor.copy(alpha = 0.1f))
                        .border(1.dp, highlightColor.copy(alpha = 0.3f), RoundedCornerShape(8.dp))
                        .padding(horizontal = 9.dp, vertical = 7.dp),
                    horizontalArrangement = Arrangement.spacedBy(7.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(Icons.Outlined.ErrorOutline, null, Modifier.size(17.dp), tint = highlightColor)
                    Text(
                        text = helperText,
                        modifier = Modifier.weight(1f),
                        color = highlightColor,
                        style = AppTypography.bodySmall.copy(fontWeight = FontWeight.Medium, fontFamily = AppFontFamily),
                    )
                }
            } else {
                Text(
                    text = helperText,
                    modifier = Modifier.padding(horizontal = 4.dp),
                    color = AppColors.TextSecondary,
                    style = AppTypography.bodySmall.copy(fontFamily = AppFontFamily),
                )
            }
        }
    }
}

/**
 * Configures a borderless multi-line EditText whose listeners go through the State holders, so a
 * single instance keeps working across recompositions.
 */
private fun createEditText(
    placeholder: String,
    latestInputEnabled: State<Boolean>,
    latestOnInputBlocked: State<() -> Unit>,
    latestOnValueChange: State<(TextFieldValue) -> Unit>,
    context: Context,
): EditText =
    EditText(context).apply {
        // Set before any listener, because InputWatcher and bindEditText both read their shared
        // state from the tag.
        tag = AnimatedSpanState()
        background = null
        setPadding(0, 0, 0, 0)
        setTextColor(0xFFFFFFFF.toInt())
        setHintTextColor(0xFF8F99A3.toInt())
        hint = placeholder
        textSize = 15f
        minLines = 1
        maxLines = 5
        setSingleLine(false)
        setScroller(Scroller(context))
        isVerticalScrollBarEnabled = true
        overScrollMode = View.OVER_SCROLL_IF_CONTENT_SCROLLS
        setHorizontallyScrolling(false)
        gravity = Gravity.START or Gravity.CENTER_VERTICAL
        // The text direction is fixed to right-to-left whatever the content.
        textDirection = View.TEXT_DIRECTION_RTL
        inputType =
            InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or
                InputType.TYPE_TEXT_FLAG_MULTI_LINE
        // While input is blocked, touches and focus are redirected to onInputBlocked instead of
        // opening the keyboard.
        setOnTouchListener { view, event -> handleTouch(latestInputEnabled, latestOnInputBlocked, view, event) }
        onFocusChangeListener = View.OnFocusChangeListener { view, gainedFocus ->
            handleFocusChange(latestInputEnabled, latestOnInputBlocked, view, gainedFocus)
        }
        addTextChangedListener(InputWatcher(this, latestOnValueChange))
    }

// While typing is not allowed, a touch is consumed and reported instead of reaching the field.
private fun handleTouch(
    latestInputEnabled: State<Boolean>,
    latestOnInputBlocked: State<() -> Unit>,
    view: View,
    event: MotionEvent,
): Boolean =
    if (event.action == MotionEvent.ACTION_DOWN && !latestInputEnabled.value) {
        // Only ACTION_DOWN is intercepted, so onInputBlocked fires once per gesture.
        latestOnInputBlocked.value()
        true
    } else {
        false
    }

/**
 * Covers focus that arrives without a touch, for example from requestFocus, since isFocusable is
 * only updated on the next bind.
 */
private fun handleFocusChange(
    latestInputEnabled: State<Boolean>,
    latestOnInputBlocked: State<() -> Unit>,
    view: View,
    hasFocus: Boolean,
) {
    if (hasFocus && !latestInputEnabled.value) {
        // Focus is dropped before the callback runs, so the field never stays focused while input
        // is blocked.
        view.clearFocus()
        latestOnInputBlocked.value()
    }
}

/**
 * Stops using the drawables of a released view, so they are not kept beyond its lifetime.
 */
private fun resetEditorTag(editText: EditText) {
    (editText.tag as? AnimatedSpanState)?.clearDrawables()
}

/**
 * Pushes the Compose state into the EditText: it syncs the enabled and focusable flags, rebuilds
 * the emoji spans when the text or entity signature changed, and shows the keyboard once per new
 * focus nonce.
 */
private fun bindEditText(
    enabled: Boolean,
    inputEnabled: Boolean,
    placeholder: String,
    animatedEntities: List<ComposerAnimatedEmojiEntity>,
    value: TextFieldValue,
    focusRequestNonce: Long,
    editText: EditText,
) {
    // Falls back to a fresh state if the tag was lost, so later reads of key and isActive never
    // hit null.
    val state = editText.tag as? AnimatedSpanState ?: AnimatedSpanState().also { editText.tag = it }
    editText.isEnabled = enabled
    // The field is focusable only when it is both enabled and accepting input; otherwise
    // handleFocusChange and handleTouch take over.
    editText.isFocusable = enabled && inputEnabled
    editText.isFocusableInTouchMode = enabled && inputEnabled
    editText.hint = placeholder
    val activeEntities = animatedEntities.filterValidEntities(value.text)
    // Comparing this signature with state.key detects a change in the emoji set even when the text
    // is unchanged.
    val stickerSignature = activeEntities.joinEntityKeys()
    // Fast path: the same text and signature means the spans are current, so only the selection is
    // synced; this avoids calling setText, which would recreate the spans and reset the cursor.
    if (editText.text?.toString().orEmpty() == value.text && state.key == stickerSignature) {
        // Clamped to the text, for example a selection of 5 in "abc" becomes 3.
        val start = value.selection.start.coerceIn(0, value.text.length)
        val end = value.selection.end.coerceIn(0, value.text.length)
        if (editText.selectionStart != start || editText.selectionEnd != end) {
            editText.setSelection(start, end)
            editText.bringPointIntoView(end)
        }
    } else {
        // Old drawables are released before new ones are built, so a stale animation never
        // lingers.
        state.replaceDrawables(emptyList())
        val updatedText = SpannableStringBuilder(value.text)
        // 24dp in pixels; at a density of 2.75 this is 66, so each emoji is loaded at 132 and
        // drawn in a 66 by 66 box.
        val size = (editText.resources.displayMetrics.density * 24f).roundToInt()
        val drawables =
            activeEntities.take(12).mapNotNull { entity ->
                val start = entity.offset.coerceIn(0, value.text.length)
                // Ranges are clipped to the text: offset 8 with length 4 in a 10-character text
                // gives 8 to 10, and an offset past the end gives an empty range, which is
                // skipped.
                val end = (entity.offset + entity.length).coerceIn(start, value.text.length)
                if (start == end) {
                    return@mapNotNull null
                }
                // Any exception while loading is logged and that entity is skipped, so one bad
                // asset does not stop the others.
                runCatching {
                    loadLottieFromCache(editText.context, entity.assetUrl, entity.assetId, size * 2, 0).also { drawable ->
                        if (drawable != null) {
                            drawable.setBounds(0, 0, size, size)
                            // Setting the EditText as callback lets the drawable's own
                            // invalidations redraw the field.
                            drawable.callback = editText
                            drawable.w0(EmojiDrawableCallback(editText, entity))
                            if (drawable.a0()) {
                                drawable.n0(true)
                                drawable.x0(0f, true)
                            }
                            updatedText.setSpan(
                                ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM),
                                start,
                                end,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                            )
                        } else {
                            // On a cache miss no span is added now; the file is fetched, and
                            // onEmojiFileReady forces a rebuild later.
                            CommentLottieCache.load(editText.context, entity.assetId, entity.assetUrl) { file ->
                                onEmojiFileReady(editText, state, file)
                            }
                        }
                    }
                }.onFailure { throwable -> Timber.d(throwable, "Failed to create composer emoji span ${entity.assetId}") }.getOrNull()
            }
        // isActive mutes InputWatcher, so setText does not send the same value back through
        // onBodyChange; it must be cleared straight after.
        state.isActive = true
        editText.setText(updatedText)
        // setText moves the cursor, so the selection from value is reapplied after it.
        editText.setSelection(value.selection.start.coerceIn(0, value.text.length), value.selection.end.coerceIn(0, value.text.length))
        editText.bringPointIntoView(editText.selectionEnd.coerceAtLeast(0))
        state.isActive = false
        // The key is stored only after a full rebuild, so the next bind with equal text and
        // entities takes the fast path.
        state.key = stickerSignature
        state.replaceDrawables(drawables)
        // Posted so the redraw happens after the new text is laid out.
        editText.post { refreshEditText(editText) }
    }
    // Each larger nonce opens the keyboard once: with timestamp 3, nonce 4 shows it and records 4,
    // and a later bind with 4 does nothing; a request made while disabled stays pending until
    // input is enabled.
    if (enabled && inputEnabled && focusRequestNonce > state.timestamp) {
        state.timestamp = focusRequestNonce
        editText.post { showKeyboard(editText) }
    }
}

/**
 * A null file means the download failed, and the text is left as is.
 */
private fun onEmojiFileReady(
    editText: EditText,
    state: AnimatedSpanState,
    file: File?,
) {
    if (file != null) {
        // Posted so the key reset runs on the UI thread whichever thread delivers the file.
        editText.post {
            clearEditorText(state, editText)
        }
    }
}

// Clearing the key makes the next update rebuild the spans with the downloaded emoji.
private fun clearEditorText(
    state: AnimatedSpanState,
    editText: EditText,
) {
    state.key = ""
    // invalidate only redraws; the spans themselves are rebuilt when bindEditText next runs and
    // sees the cleared key.
    editText.invalidate()
}

private fun refreshEditText(editText: EditText) {
    editText.invalidate()
}

private fun showKeyboard(editText: EditText) {
    // Returns early if the view is detached or refuses focus, since the soft input needs a
    // focused, attached view.
    if (!editText.isAttachedToWindow || !editText.requestFocus()) {
        return
    }
    val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Public composer for signed-in users; it derives whether posting is possible and the error state
 * from the body and flags, then delegates input handling to ComposerInputField.
 */
@Composable
fun DiscussionComposer(
    body: TextFieldValue,
    animatedEntities: List<ComposerAnimatedEmojiEntity>,
    replyTarget: RomCommentUiModel?,
    editTarget: RomCommentUiModel?,
    canSaveEdit: Boolean,
    isSending: Boolean,
    statusText: String?,
    inputEnabled: Boolean,
    focusRequestNonce: Long,
    onBodyChange: (TextFieldValue) -> Unit,
    onInputBlocked: () -> Unit,
    onCancelReply: () -> Unit,
    onCancelEdit: () -> Unit,
    onStickerClick: () -> Unit,
    onSend: () -> Unit,
) {
    // Over 1000 characters counts as too long: 1000 is accepted, 1001 is flagged.
    val longError = body.text.length > 1000
    // Posting needs non-blank text within the limit, no send in progress, and, when editing,
    // canSaveEdit.
    val canPost = body.text.trim().isNotBlank() && !longError && !isSending && (editTarget == null || canSaveEdit)

    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .background(AppColors.Background)
                .border(1.dp, AppColors.Border.copy(alpha = 0.35f))
                .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The edit banner is placed above the reply banner, and both can show at once.
        editTarget?.let { edit -> ComposerEditPreview(edit, onCancelEdit) }
        replyTarget?.let { reply -> ComposerReplyPreview(reply, onCancelReply) }
        ComposerInputField(
            value = body,
            animatedEntities = animatedEntities,
            onValueChange = onBodyChange,
            enabled = !isSending,
            inputEnabled = inputEnabled,
            focusRequestNonce = focusRequestNonce,
            errorTint = longError || statusText != null,
            onInputBlocked = onInputBlocked,
            placeholder = if (editTarget != null) stringResource(ResourceIds.editPlaceholder) else stringResource(ResourceIds.commentPlaceholder),
            helperText = statusText ?: (if (longError) stringResource(ResourceIds.commentTooLong) else null),
            trailing = {
                DiscussionActions(
                    canSend = canPost,
                    isSending = isSending,
                    onStickerClick = onStickerClick,
                    onSend = onSend,
                )
            },
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * The sticker button is disabled while sending; the send button follows canSend.
 */
@Composable
private fun DiscussionActions(
    canSend: Boolean,
    isSending: Boolean,
    onStickerClick: () -> Unit,
    onSend: () -> Unit,
) {
    IconButton(onClick = onStickerClick, enabled = !isSending) {
        Icon(Icons.Default.Add, null)
    }
    IconButton(onClick = onSend, enabled = canSend) {
        DiscussionButtonLabel(isSending, canSend)
    }
}

@Composable
private fun DiscussionButtonLabel(isSending: Boolean, canSend: Boolean) {
    when {
        isSending
        -> CircularProgressIndicator(
            modifier = Modifier.size(18.dp),
            color = AppColors.Accent,
            strokeWidth = 2.dp,
        )

        else -> Icon(
            Icons.AutoMirrored.Outlined.Send,
            stringResource(ResourceIds.send),
            tint = if (canSend) AppColors.Accent else AppColors.TextSecondary,
        )
    }
}

@Composable
fun LoggedOutCommentComposer(
    replyTarget: RomCommentUiModel?,
    onCancelReply: () -> Unit,
    onLoginClick: () -> Unit,
) {
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .background(AppColors.Background)
                .border(1.dp, AppColors.Border.copy(alpha = 0.35f))
                .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        replyTarget?.let { reply -> ComposerReplyPreview(reply, onCancelReply) }
        Button(
            onClick = onLoginClick,
            modifier = Modifier.fillMaxWidth().height(48.dp),
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = AppColors.ButtonContainer,
                contentColor = AppColors.ButtonContent,
            ),
        ) {
            Text(stringResource(ResourceIds.logInToComment))
        }
    }
}

/**
 * Reports each edit with the EditText's current selection, clamped to the new text length.
 */
private class InputWatcher(
    private val editText: EditText,
    private val latestOnValueChange: State<(TextFieldValue) -> Unit>,
) : TextWatcher {
    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(editable: Editable?) {
        // Edits made while isActive is set come from bindEditText and are not reported; if the tag
        // holds no state, every edit is reported.
        if ((editText.tag as? AnimatedSpanState)?.isActive != true) {
            val text = editable?.toString().orEmpty()
            latestOnValueChange.value.invoke(
                TextFieldValue(
                    text = text,
                    selection = TextRange(editText.selectionStart.coerceIn(0, text.length), editText.selectionEnd.coerceIn(0, text.length)),
                ),
            )
        }
    }
}

/**
 * Per-entity listener: a logs the load error, and b repeats the n0 and x0 calls bindEditText
 * makes, then schedules a redraw on the next animation frame.
 */
private class EmojiDrawableCallback(
    private val editText: EditText,
    private val entity: ComposerAnimatedEmojiEntity,
) : AXrLottieDrawable.j_2 {
    override fun a(drawable: AXrLottieDrawable, error: Throwable) {
        Timber.d(error, "Failed to load composer emoji ${entity.assetId}")
    }

    override fun b(drawable: AXrLottieDrawable) {
        drawable.n0(true)
        drawable.x0(0f, true)
        editText.postInvalidateOnAnimation()
    }
}

/**
 * Color of the error banner's tint, border, icon and text.
 */
private val highlightColor = Color(0xFFFF7482)
