package com.mellemex.uturn.app.shared.push

import com.google.firebase.messaging.RemoteMessage

/**
 * An inbound `RemoteMessage`, reduced to only what the app needs to render and route.
 */
data class PushMessage(
    val title: String,
    val body: String,
    /** Routing target parsed from the data payload, if any. */
    val target: PushTarget?,
    /** Deep link from the data payload, if any. */
    val deepLink: String?,
    /** Image URL from the data payload, if any. */
    val imageUrl: String?,
    /** The message's collapse key. */
    val collapseKey: String?,
    /** Campaign label from the data payload, if any. */
    val campaign: String?,
) {
    companion object {
        /**
         * Reads a parsed [RemoteMessage]'s fields, falling back to the SDK-parsed `notification`
         * block when the data payload carries no `title`/`body`. Returns null when the message
         * has no renderable content (both fields blank).
         */
        fun from(message: RemoteMessage): PushMessage? {
            // Each of title and body falls back on its own. With a data title "Hi", no data body
            // and a notification body "X", the result has title "Hi" and body "X". Blank values
            // count as absent.
            val data = message.data
            val title = data["title"]?.takeIf { it.isNotBlank() }
                ?: message.notification?.title?.takeIf { it.isNotBlank() }
            val body = data["body"]?.takeIf { it.isNotBlank() }
                ?: message.notification?.body?.takeIf { it.isNotBlank() }
            // If only one field is present, the other becomes "" below.
            if (title == null && body == null) return null

            return PushMessage(
                title = title.orEmpty(),
                body = body.orEmpty(),
                target = PushTarget.from(data),
                deepLink = data["deep_link"]?.takeIf { it.isNotBlank() },
                imageUrl = data["image_url"]?.takeIf { it.isNotBlank() },
                collapseKey = message.collapseKey,
                campaign = data["campaign"]?.takeIf { it.isNotBlank() },
            )
        }
    }
}
