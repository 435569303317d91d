/*
 * Holds one server probe's title, URL and status, starting as Pending.
 */
package app.troubleshooting

data class TroubleshootingServerCheckItem(
    val title: String,
    val url: String,
    val status: CheckStatus = CheckStatus.Pending
)
