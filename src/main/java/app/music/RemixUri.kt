/*
 * Helpers that key a remix step by its remix id and parse strings into Uri values.
 */
package app.music

import android.net.Uri

internal fun stepKey(step: RemixStep): String? = when (step) {
    // Idle carries no remix, so it has no key.
    RemixStep.Idle -> null
    is RemixStep.ProRequired -> step.remix.id
    is RemixStep.FetchingSize -> step.remix.id
    is RemixStep.Confirming -> step.remix.id
    is RemixStep.Downloading -> step.remix.id
    is RemixStep.Failed -> step.remix.id
    is RemixStep.Completed -> step.remix.id
    is RemixStep.Unavailable -> step.remix.id
}

/**
 * Any exception thrown while parsing becomes null instead of propagating.
 */
internal fun String.toUri(): Uri? = runCatching { android.net.Uri.parse(this) }.getOrNull()
