/*
 * Pairs a statistic kind with its value held as a string.
 */
package app.community.ui

data class CommunityStatUiModel(
    val kind: CommunityStatKind,
    val value: String,
)
