/*
 * Detects tags in user JSON and rebuilds User objects with defaults. containsTag accepts either a
 * JSON array of strings or a single string. A string that looks like a JSON array is parsed and
 * checked recursively, and isVipTags and isVip both route through containsTag with the fixed tag
 * vip.
 */
package app.session2

import com.mellemex.uturn.app.mobile.feature.profile.domain.models.UserAuthResponseModel.User
import com.google.gson.JsonElement
import com.google.gson.JsonParser

object UserTagUtils {

    /**
     * Entries are trimmed and lowercased but targetTag is not, so only a lowercase targetTag can
     * match; for example, " VIP " matches "vip".
     */
    fun containsTag(jsonElement: JsonElement?, targetTag: String): Boolean {
        if (jsonElement == null || jsonElement.isJsonNull) return false

        // An array matches when one of its string entries equals the tag.
        // A string matches directly or, if it looks like a JSON array, through its parsed content.
        return when {
            jsonElement.isJsonArray -> jsonElement.asJsonArray.any {
                it.isJsonPrimitive && it.asJsonPrimitive.isString && it.asString.trim().lowercase() == targetTag
            }
            jsonElement.isJsonPrimitive && jsonElement.asJsonPrimitive.isString -> {
                val value = jsonElement.asString
                val trimmed = value.trim()

                // Direct Match
                if (trimmed.lowercase() == targetTag) return true
                if (trimmed.startsWith("[")) {
                    // A parse failure, such as an unclosed bracket, yields false instead of
                    // throwing.
                    runCatching { containsTag(JsonParser.parseString(trimmed), targetTag) }.getOrDefault(false)
                } else false
            }
            else -> false
        }
    }

    fun isVipTags(tags: JsonElement?) = containsTag(tags, "vip")

    fun isVip(user: User) = isVipTags(user.tags)

    /**
     * Copies every field. Null device, payload, id and date fields become empty strings, a null or
     * blank userGroup becomes "guest", and tags are kept unchanged.
     */
    fun sanitize(user: User): User {
        val tags = user.tags
        return User(
            firstName = user.firstName,
            lastName = user.lastName,
            title = user.title,
            tags = tags,
            phoneNumber = user.phoneNumber,
            initiationTimestampMsec = user.initiationTimestampMsec,
            validUntilTimestampMsec = user.validUntilTimestampMsec,
            deviceSignature = passthrough(user.deviceSignature) ?: "",
            bazaarAccountId = user.bazaarAccountId,
            deviceName = passthrough(user.deviceName) ?: "",
            username = user.username,
            remainingJalali = user.remainingJalali,
            integrationPayload = passthrough(user.integrationPayload) ?: "",
            userGroup = passthrough(user.userGroup)?.takeIf { it.isNotBlank() } ?: "guest",
            id = passthrough(user.id) ?: "",
            createdDate = passthrough(user.createdDate) ?: ""
        )
    }

    fun passthrough(value: String?): String? = value
}
