/*
 * Builds the list of server endpoints to probe and runs the probes one after another. runChecks
 * reports Checking and then the result for each index through onProgress, pauses between checks
 * (150 ms by default), and returns a copy of the list with final statuses while the input list
 * stays unchanged.
 */
package app.troubleshooting

import android.content.Context
import app.endpoint.EndpointUrls2
import app.query2.ResourceIds
import kotlinx.coroutines.delay

fun buildServerChecks(
    context: Context,
    endpointRegistry: EndpointUrls2
) = listOf(
    TroubleshootingServerCheckItem(
        title = context.getString(ResourceIds.coreStorageCheckTitle),
        url = endpointRegistry.coreStorageFiles("/ok").first()
    ),
    TroubleshootingServerCheckItem(
        title = context.getString(ResourceIds.staticCdnCheckTitle),
        url = endpointRegistry.staticCdnFiles("ok").first()
    ),
    TroubleshootingServerCheckItem(
        title = context.getString(ResourceIds.assetCdnCheckTitle),
        // A fixed, known asset used to probe the asset CDN.
        url = endpointRegistry.assetCdnUrl("e2df9632-1ae4-46ac-a581-08ce979ffa95.jpg")
    ),
    TroubleshootingServerCheckItem(
        title = context.getString(ResourceIds.supportCheckTitle),
        url = endpointRegistry.supportOkUrl()
    ),
    TroubleshootingServerCheckItem(
        title = context.getString(ResourceIds.transformationServiceCheckTitle),
        url = endpointRegistry.transformationServiceUrl()
    ),
    TroubleshootingServerCheckItem(
        title = context.getString(ResourceIds.legacyAuthCheckTitle),
        url = endpointRegistry.legacyAuthUrl()
    )
)

suspend fun runChecks(
    checks: List<TroubleshootingServerCheckItem>,
    isReachable: suspend (String) -> Boolean,
    onProgress: (index: Int, status: CheckStatus) -> Unit,
    pause: suspend () -> Unit = { delay(150) }
): List<TroubleshootingServerCheckItem> {
    // Results are written into this copy by index, so the list passed in keeps its original
    // statuses.
    val updated = checks.toMutableList()

    checks.forEachIndexed { index, check ->
        onProgress(index, CheckStatus.Checking)

        // Probes run strictly in sequence, so one slow endpoint delays every later check.
        val ok = isReachable(check.url)
        val status = if (ok) CheckStatus.Success else CheckStatus.Failed

        updated[index] = check.copy(status = status)
        onProgress(index, status)

        // The pause also runs after the last check, before the list is returned.
        pause()
    }

    return updated
}
