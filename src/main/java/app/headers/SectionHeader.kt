package app.headers

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.palette.appFontFamily
import app.palette.appTypography
import com.mellemex.uturn.app.R

/** A section's title row; with [showAction] a "see all" action beside it calls [onActionClick]. */
@Composable
fun SectionHeader(title: String, showAction: Boolean, onActionClick: () -> Unit, color: Color) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(
            title,
            Modifier.weight(1f),
            color = color,
            fontWeight = FontWeight.SemiBold,
            style = appTypography.title.copy(fontFamily = appFontFamily),
        )
        if (showAction) TextButton(onClick = onActionClick) { Text(stringResource(R.string.see_all), color = color) }
    }
}
