package feature.lorvinor.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** A home section's header: [TitleBar] with its "more" action shown when [showMore] is set. */
@Composable
fun SectionHeader(title: String, showMore: Boolean, onMoreClick: () -> Unit, color: Color) {
    TitleBar(title = title, hasAction = showMore, onClick = onMoreClick, color = color)
}
