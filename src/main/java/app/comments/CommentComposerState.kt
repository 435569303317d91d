/*
 * Holds the immutable editing state of a comment composer: the text field value, the animated
 * sticker entities placed inside that text, and an optional bubble color. Each edit picks a span
 * of the body, rewrites the text, and passes the same span and replacement length to
 * shiftEntities. It then runs filterValidEntities against the resulting text. Every method returns
 * either a new copy or this, so callers must keep the returned value.
 */
package app.comments

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import com.mellemex.uturn.app.mobile.feature.roms.RomViewModel

/**
 * bubbleColorHex is null when no color is set; withBubbleColorHex never stores a blank string.
 */
data class CommentComposerState(
    val body: TextFieldValue = TextFieldValue(""),
    val animatedEntities: List<ComposerAnimatedEmojiEntity> = emptyList(),
    val bubbleColorHex: String? = null
) {

    /**
     * The span comes from getCodePointRange rather than the current selection. Shifting with
     * replacementLength 0 describes a pure deletion, and filtering against the updated text then
     * drops entities that no longer hold.
     */
    fun deleteLastWord(): CommentComposerState {
        val selectionRange = getCodePointRange(body)
        val updatedBody = deleteRange(body, selectionRange)
        return copy(
            body = updatedBody,
            animatedEntities = filterValidEntities(
                animatedEntities = shiftEntities(
                    entities = animatedEntities,
                    start = selectionRange.start,
                    endExclusive = selectionRange.end,
                    replacementLength = 0
                ),
                body = updatedBody.text
            )
        )
    }

    /**
     * Replaces the selection with the asset's symbol and records a new entity at the selection
     * start, spanning the symbol's length. A null symbol becomes an empty token, which the guard
     * below rejects.
     */
    fun insertSticker(asset: RomViewModel.RomCommentMediaAsset): CommentComposerState {
        val token = asset.symbol.orEmpty()
        val selectionRange = getSelectionRange(body)
        // Entities are shifted and filtered against the prospective text before anything changes,
        // so the limit counts only survivors, not the new sticker. With 11 survivors the insert
        // goes ahead and the result holds 12; with 12 it is rejected.
        val nextEntities = shiftEntities(
            entities = animatedEntities,
            start = selectionRange.start,
            endExclusive = selectionRange.end,
            replacementLength = token.length
        ).let {
            filterValidEntities(
                animatedEntities = it,
                body = body.text.replaceRange(selectionRange.start, selectionRange.end, token)
            )
        }
        // The comment stays within 1000 characters and holds fewer than 12 animated stickers.
        if (
            token.isBlank() ||
            getCursorAfterReplace(body, selectionRange, token.length) > 1000 ||
            nextEntities.size >= 12
        ) {
            // A rejected insert leaves body and entities untouched.
            return this
        }
        return copy(
            body = insertText(body, token),
            animatedEntities = nextEntities + ComposerAnimatedEmojiEntity(
                offset = selectionRange.start,
                length = token.length,
                symbol = token,
                assetId = asset.id,
                assetUrl = asset.assetUrl,
                collectionId = asset.collectionId,
                collectionType = asset.collectionType,
                collectionName = asset.collectionName
            )
        )
    }

    /**
     * Unlike insertSticker, a blank emoji is not rejected and no entity is recorded. Existing
     * entities are still shifted by the emoji's length.
     */
    fun insertEmoji(emoji: String): CommentComposerState {
        val selectionRange = getSelectionRange(body)
        // A result of exactly 1000 is allowed, while 1001 drops the insert.
        if (getCursorAfterReplace(body, selectionRange, emoji.length) > 1000) {
            return this
        }
        val updatedBody = insertText(body, emoji)
        return copy(
            body = updatedBody,
            animatedEntities = filterValidEntities(
                animatedEntities = shiftEntities(
                    entities = animatedEntities,
                    start = selectionRange.start,
                    endExclusive = selectionRange.end,
                    replacementLength = emoji.length
                ),
                body = updatedBody.text
            )
        )
    }

    /**
     * Accepts any external edit. Entities are not shifted here; they are only kept if they still
     * pass filterValidEntities against nextBody's text.
     */
    fun updateBody(nextBody: TextFieldValue): CommentComposerState {
        return copy(
            body = nextBody,
            animatedEntities = filterValidEntities(animatedEntities, nextBody.text)
        )
    }

    fun withBubbleColorHex(value: String?): CommentComposerState {
        // Null and blank both end up as null, for example "  " is stored as null.
        return copy(bubbleColorHex = value.takeIf { !it.isNullOrBlank() })
    }

    companion object {
        /**
         * The cursor is collapsed at the end of the body, for example offset 5 for a
         * five-character body. Entities and bubble color are both rebuilt from contentData.
         */
        fun fromComment(comment: RomViewModel.RomCommentUiModel): CommentComposerState {
            return CommentComposerState(
                body = TextFieldValue(
                    text = comment.body,
                    selection = TextRange(comment.body.length)
                ),
                animatedEntities = filterValidEntities(
                    animatedEntities = extractEntities(comment.contentData, comment.body),
                    body = comment.body
                ),
                bubbleColorHex = getBubbleColorName(comment.contentData)
            )
        }
    }
}
