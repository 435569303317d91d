package app.sybeno

/**
 * Display model of one peer and its readiness.
 */
data class SharePeerUi(
    val id: String,
    val name: String,
    val readiness: ReadinessState,
)
