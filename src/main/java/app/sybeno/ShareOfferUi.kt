/*
 * Plain value model of a share offer for display, compared across all eight fields.
 */
package app.sybeno

data class ShareOfferUi(
    val offerId: String,
    val title: String,
    val peerName: String,
    val totalBytes: Long,
    val fileCount: Int,
    val readiness: ReadinessState,
    val discCount: Int,
    val declaredDiscCount: Int,
)
