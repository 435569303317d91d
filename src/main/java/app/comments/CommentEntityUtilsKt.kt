/*
 * Reads and writes the JSON content attached to comments: sticker data, animated emoji entities
 * with offsets into the text, and a bubble color. Every reader starts with parseJsonObject, which
 * caps input at 16384 characters. Readers then check the version and read fields through
 * getStringValue and getIntValue, which turn wrong types or out-of-range values into null.
 * toJsonObject writes version 1 and the keys parseEntities reads. The entity helpers keep offsets
 * valid against changing text: shiftEntities adjusts them around an edit, and filterValidEntities
 * drops stale ones. The TextFieldValue helpers compute edits and selection ranges.
 */
package app.comments

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import android.net.Uri
import com.mellemex.uturn.app.mobile.feature.roms.RomViewModel.RomCommentMediaAsset
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import androidx.compose.ui.graphics.Color

fun parseSticker(content: Any?): StickerContentData? {
  val root = parseJsonObject(content) ?: return null
  if (!isVersionOne(root)) return null

  // Falls back to sticker_id when asset_id is missing or fails the string checks; with neither,
  // there is no sticker.
  val assetId = root.getStringValue("asset_id") ?: root.getStringValue("sticker_id") ?: return null
  val collectionType = root.getStringValue("collection_type") ?: "stickers"
  val pack = root.getStringValue("pack") ?: root.getStringValue("collection_name") ?: root.getStringValue("name")
  // Without a pack name the sticker is still returned, only with a null URL.
  val assetUrl = if (pack != null) AssetValidation.buildAssetCachePath(collectionType, pack, assetId) else null

  // Counts as emoji either by collection type or by an explicit type field.
  return StickerContentData(assetId, assetUrl, collectionType == "emojis" || root.getStringValue("type") == "emoji")
}

fun parseEntities(content: Any?): List<AnimatedEmojiEntity> {
  val root = parseJsonObject(content) ?: return emptyList()
  if (!isVersionOne(root)) return emptyList()
  val entitiesArray = getJsonArray(root, "entities") ?: return emptyList()
  // More than 12 entries rejects the whole list rather than truncating it; toJsonObject writes at
  // most 12.
  if (entitiesArray.size() > 12) return emptyList()

  return entitiesArray
    .mapNotNull { element ->
      if (!element.isJsonObject) return@mapNotNull null
      val entityJson = element.asJsonObject
      if (entityJson.getStringValue("type") != "animated_emoji") return@mapNotNull null
      val assetId = entityJson.getStringValue("asset_id") ?: return@mapNotNull null
      val collectionType = entityJson.getStringValue("collection_type") ?: "emojis"
      val pack = entityJson.getStringValue("pack") ?: entityJson.getStringValue("collection_name") ?: entityJson.getStringValue("name") ?: return@mapNotNull null
      val assetUrl = AssetValidation.buildAssetCachePath(collectionType, pack, assetId) ?: return@mapNotNull null
      val offset = entityJson.getIntValue("offset") ?: return@mapNotNull null
      val length = entityJson.getIntValue("length") ?: return@mapNotNull null
      // The entity must end within the first 1000 characters. offset > 1000 - length is the
      // overflow-free form of offset + length > 1000, so offset 995 with length 10 is dropped
      // while offset 990 with length 10 is kept.
      if (
        offset !in 0..1000 ||
        length !in 1..1000 ||
        offset > 1000 - length
      ) {
        return@mapNotNull null
      }

      AnimatedEmojiEntity(offset, length, assetId, assetUrl)
    }
}

fun extractEntities(content: Any?, body: String): List<ComposerAnimatedEmojiEntity> {
  return parseEntities(content).mapNotNull { entity ->
    val start = entity.offset.coerceIn(0, body.length)
    val end = (entity.offset + entity.length).coerceIn(start, body.length)
    if (start == end) return@mapNotNull null

    val symbol = body.substring(start, end)
    ComposerAnimatedEmojiEntity(start, end - start, symbol, entity.assetId, entity.assetUrl, "", "emojis", "")
  }
}

fun List<ComposerAnimatedEmojiEntity>.filterValidEntities(body: String): List<ComposerAnimatedEmojiEntity> {
  // Keeps only entities whose range still lies inside body and whose text there still equals the
  // stored symbol, so an entity made stale by an edit is removed.
  return filter { entity ->
    entity.offset >= 0 &&
      entity.length > 0 &&
      entity.offset <= body.length - entity.length &&
      body.substring(entity.offset, entity.offset + entity.length) == entity.symbol
  }
}

// Entities after the edited range are shifted; entities overlapping it are dropped.
fun List<ComposerAnimatedEmojiEntity>.shiftEntities(start: Int, end: Int, replacementLength: Int): List<ComposerAnimatedEmojiEntity> {
  // Example: replacing [5, 8) with one character gives delta -2. An entity at 10..12 moves to
  // 8..10, one at 3..5 stays, and one at 6..9 overlaps the edit and is dropped. For a pure
  // insertion (start == end), an entity starting exactly at the insertion point is shifted.
  val delta = replacementLength - (end - start)
  return mapNotNull { entity ->
    val entityEnd = entity.offset + entity.length
    when {
      entity.offset >= end -> entity.copy(offset = entity.offset + delta)
      entityEnd <= start -> entity
      else -> null
    }
  }
}

fun getBubbleColorName(content: Any?): String? {
  val root = parseJsonObject(content) ?: return null
  val bubbleColor = root.getStringValue("bubble_color") ?: return null
  // Returns the raw value only if it equals the hex of some entry in colorLabels; any other string
  // yields null.
  return bubbleColor.takeIf { value -> colorLabels.any { color -> color.hex == value } }
}

fun getBubbleColor(content: Any?): Color? {
  val value = getBubbleColorName(content) ?: return null
  return colorLabels.firstOrNull { color -> color.hex == value }?.color
}

private fun parseJsonObject(content: Any?): JsonObject? {
  if (content == null) return null
  // Fast path for an object already within the limit. An oversized JsonObject falls through,
  // passes the when unchanged and is rejected by the size check below.
  if (
    content is JsonObject &&
    isWithinSizeLimit(content)
  ) {
    return content
  }
  // Parse errors and Gson failures become null through runCatching; strings longer than 16384 are
  // rejected before parsing.
  val jsonElement = runCatching {
    when (content) {
      is JsonObject -> content
      is Map<*, *> -> Gson().toJsonTree(content)
      is String -> if (content.length > 16384) null else JsonParser.parseString(content)
      else -> {
        // Any other type is parsed from its toString output.
        val json = content.toString()
        if (json.length > 16384) null else JsonParser.parseString(json)
      }
    }
  }.getOrNull() ?: return null
  // Top-level arrays and primitives are rejected; Map input gets its only size check here, after
  // conversion.
  if (!jsonElement.isJsonObject || !isWithinSizeLimit(jsonElement.asJsonObject)) return null
  return jsonElement.asJsonObject
}

// A missing version counts as version 1.
private fun isVersionOne(root: JsonObject): Boolean {
  val element = root.get("version") ?: return true
  // A version that is present but not numeric, such as the string "1", fails.
  if (!element.isJsonPrimitive || !element.asJsonPrimitive.isNumber) return false
  return runCatching { element.asInt }.getOrNull() == 1
}

private fun isWithinSizeLimit(root: JsonObject): Boolean {
  // A failure while serializing counts as too large.
  return runCatching { root.toString().length <= 16384 }.getOrDefault(false)
}

private fun getJsonArray(root: JsonObject, name: String): JsonArray? {
  return root.get(name)?.takeIf { it.isJsonArray }?.asJsonArray
}

fun JsonObject.getStringValue(name: String): String? {
  val element = get(name) ?: return null
  if (!element.isJsonPrimitive || !element.asJsonPrimitive.isString) return null
  // Trims before checking, so whitespace-only values become empty and return null. Values over 160
  // characters or containing control characters also return null.
  return runCatching { element.asString.trim() }
    .getOrNull()
    ?.takeIf { value -> isSafeShortString(value) }
}

fun JsonObject.getIntValue(name: String): Int? {
  val element = get(name) ?: return null
  if (!element.isJsonPrimitive || !element.asJsonPrimitive.isNumber) return null
  // Reads as Long so values beyond Int range, such as 3000000000, return null instead of wrapping.
  val value = runCatching { element.asLong }.getOrNull() ?: return null
  return value.takeIf { it in Int.MIN_VALUE.toLong()..Int.MAX_VALUE.toLong() }?.toInt()
}

private fun isSafeShortString(value: String): Boolean {
  return value.isNotEmpty() &&
    value.length <= 160 &&
    value.none(Char::isISOControl)
}

fun RomCommentMediaAsset.buildStickerUrl(size: Int, isStatic: Boolean): String {
  val collection = if (isSticker()) "stickers" else "emojis"
  val prefix = if (isStatic) "static_" else ""
  // Produces for example <cdn>/emojis/<pack>/static_<id>_64.webp for a static size-64 emoji.
  // Uri.encode escapes the pack and id, so a slash in either stays inside one path segment.
  return "${mediaCdnUrl}/$collection/${Uri.encode(collectionName)}/$prefix${Uri.encode(id)}_$size.webp"
}

fun CommentComposerState.toJsonObject(): JsonObject? {
  val bubbleColor = bubbleColorHex?.takeIf { color -> color.isNotBlank() }
  // Returns null when there is nothing to store, so no content object is produced.
  if (animatedEntities.isEmpty() && bubbleColor == null) return null

  return JsonObject().apply {
    // Writing version 1 keeps the object accepted by isVersionOne.
    addProperty("version", 1)
    bubbleColor?.let { value -> addProperty("bubble_color", value) }
    if (animatedEntities.isNotEmpty()) {
      // Caps output at 12 entities, the limit parseEntities enforces. collectionName is written
      // under pack, the first key parseEntities reads for the pack.
      val entities = animatedEntities.take(12).map { entity ->
        mapOf(
          "type" to "animated_emoji",
          "offset" to entity.offset,
          "length" to entity.length,
          "asset_id" to entity.assetId,
          "pack" to entity.collectionName
        )
      }
      add("entities", Gson().toJsonTree(entities))
    }
  }
}

fun TextFieldValue.insertText(inserted: String): TextFieldValue {
  // Replaces the selection and puts the cursor after the inserted text. For example, "abcd" with
  // selection 1..3 and "X" becomes "aXd" with the cursor at 2.
  val range = getSelectionRange()
  return copy(
    text = text.replaceRange(range.start, range.end, inserted),
    selection = TextRange(range.start + inserted.length)
  )
}

fun TextFieldValue.deleteRange(range: SelectionRange): TextFieldValue {
  // range is not clamped here, so it must lie within text with start <= end; ranges from
  // getSelectionRange or getCodePointRange meet this.
  if (range.start == range.end) return this
  return copy(
    text = text.removeRange(range.start, range.end),
    selection = TextRange(range.start)
  )
}

fun jsonToString(json: JsonObject?): String {
  return json?.toString() ?: ""
}

fun objectToJsonString(content: Any?): String {
  return parseJsonObject(content)?.toString() ?: ""
}

fun TextFieldValue.getCursorAfterReplace(range: SelectionRange, replacementLength: Int): Int {
  // Gives the text length after the replacement; for example, length 10, range 2..5 and
  // replacement length 1 give 8.
  return text.length - (range.end - range.start) + replacementLength
}

// With a collapsed cursor, the range covers the code point before it.
fun TextFieldValue.getCodePointRange(): SelectionRange {
  val range = getSelectionRange()
  if (range.start != range.end || range.start == 0) return range

  // Steps back one code point so a surrogate pair is covered whole. For example, cursor 3 after
  // "a" plus a two-char emoji yields range 1..3.
  val previousIndex = text.offsetByCodePoints(range.start, -1)
  return SelectionRange(previousIndex, range.start)
}

fun TextFieldValue.getSelectionRange(): SelectionRange {
  // Clamps both ends to the text and orders them, so a reversed selection 5..2 becomes 2..5.
  val start = selection.start.coerceIn(0, text.length)
  val end = selection.end.coerceIn(0, text.length)
  return SelectionRange(minOf(start, end), maxOf(start, end))
}

fun RomCommentMediaAsset.getIconSize(): Int {
  return if (isSticker()) 160 else 64
}

fun RomCommentMediaAsset.isSticker(): Boolean {
  return type == "sticker" || collectionType == "stickers"
}

fun List<ComposerAnimatedEmojiEntity>.joinEntityKeys(): String {
  // Builds one string from the offset, length, assetId and assetUrl of the first 12 entities,
  // joined by "|".
  return take(12)
    .joinToString("|") { entity -> "${entity.offset}:${entity.length}:${entity.assetId}:${entity.assetUrl}" }
}
