package feature.roms.components

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.palette.AppTypography

/** A text collapsed to [maxLines] lines (ellipsised); a tap shows it whole, another collapses it. */
@Composable
fun ExpandableTextView(text: String, maxLines: Int) {
    var expanded by rememberSaveable(text) { mutableStateOf(false) }
    Text(
        text = text,
        modifier = Modifier
            .clickable { expanded = !expanded }
            .animateContentSize()
            .padding(12.dp),
        color = Color.White,
        style = AppTypography.bodyMedium,
        maxLines = if (expanded) Int.MAX_VALUE else maxLines,
        overflow = TextOverflow.Ellipsis,
    )
}

/** [text] under its [title] heading (the ROM cover's caption), collapsed to three lines while [collapsed]; a tap expands it. */
@Composable
fun ExpandableText(text: String, modifier: Modifier, title: String, collapsed: Boolean) {
    Column(modifier) {
        Text(title, color = Color.White, style = AppTypography.titleSmall)
        ExpandableTextView(text, if (collapsed) 3 else Int.MAX_VALUE)
    }
}
