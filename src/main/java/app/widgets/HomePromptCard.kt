package app.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.palette.AppColors
import app.palette.AppTypography

/**
 * A home card asking the user to do something: icon, title, message and one action button.
 * [actionEnabled] enables the button; [compact] drops the message.
 */
@Composable
fun HomePromptCard(
    title: String,
    messageRes: Int,
    actionRes: Int,
    actionEnabled: Boolean,
    compact: Boolean,
    onAction: () -> Unit,
    iconRes: Int,
) {
    val shape = RoundedCornerShape(12.dp)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .background(AppColors.surface, shape)
            .border(1.dp, AppColors.border, shape)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Icon(painterResource(iconRes), contentDescription = null, modifier = Modifier.size(24.dp), tint = AppColors.textPrimary)
            Text(title, color = AppColors.textPrimary, style = AppTypography.title)
        }
        if (!compact) Text(stringResource(messageRes), color = AppColors.textSecondary, style = AppTypography.caption)
        Button(onClick = onAction, enabled = actionEnabled) { Text(stringResource(actionRes)) }
    }
}
