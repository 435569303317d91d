package app.comments

import androidx.compose.ui.text.input.TextFieldValue

// The composer state's edits call the text and entity helpers in plain-function form.

fun getCodePointRange(body: TextFieldValue): SelectionRange = body.getCodePointRange()

fun getSelectionRange(body: TextFieldValue): SelectionRange = body.getSelectionRange()

fun deleteRange(body: TextFieldValue, range: SelectionRange): TextFieldValue = body.deleteRange(range)

fun insertText(body: TextFieldValue, inserted: String): TextFieldValue = body.insertText(inserted)

fun getCursorAfterReplace(body: TextFieldValue, range: SelectionRange, replacementLength: Int): Int =
    body.getCursorAfterReplace(range, replacementLength)

fun filterValidEntities(animatedEntities: List<ComposerAnimatedEmojiEntity>, body: String): List<ComposerAnimatedEmojiEntity> =
    animatedEntities.filterValidEntities(body)

fun shiftEntities(entities: List<ComposerAnimatedEmojiEntity>, start: Int, endExclusive: Int, replacementLength: Int): List<ComposerAnimatedEmojiEntity> =
    entities.shiftEntities(start, endExclusive, replacementLength)
