package app.troubleshooting

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.palette.AppColors
import app.palette.TypographyDefaults

/** Title row of a group of troubleshooting cards, led by the group's icon. */
@Composable
fun TroubleshootSectionHeader(title: String, accent: Int) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(painter = painterResource(accent), contentDescription = null, modifier = Modifier.size(18.dp), tint = AppColors.lightBlue)
        Text(text = title, color = AppColors.white, fontSize = 15.sp, fontFamily = TypographyDefaults.largeStyles)
    }
}

/**
 * One troubleshooting check: icon tinted by its status, title and description, and an action
 * button showing statusLabel. The button is enabled only when canAction; while isChecking it
 * shows a spinner instead. An action-only card passes no status and takes the Unknown colour.
 */
@Composable
fun TroubleshootCard(
    title: String,
    description: String,
    accent: Int,
    status: PermissionLevel?,
    statusLabel: String,
    canAction: Boolean,
    isChecking: Boolean,
    onAction: () -> Unit,
) {
    val shape = RoundedCornerShape(12.dp)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .background(AppColors.primaryBlue)
            .border(1.dp, (status ?: PermissionLevel.Unknown).healthColor().copy(alpha = 0.4f), shape)
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(painter = painterResource(accent), contentDescription = null, modifier = Modifier.size(22.dp), tint = (status ?: PermissionLevel.Unknown).healthColor())
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(text = title, color = AppColors.white, fontSize = 14.sp, fontFamily = TypographyDefaults.largeStyles)
            Text(text = description, color = AppColors.mutedText, fontSize = 12.sp, fontFamily = TypographyDefaults.largeStyles)
        }
        if (isChecking) {
            CircularProgressIndicator(modifier = Modifier.size(20.dp), color = AppColors.lightBlue, strokeWidth = 2.dp)
        } else {
            TextButton(onClick = onAction, enabled = canAction, colors = ButtonDefaults.textButtonColors(disabledContentColor = AppColors.lightBlue)) {
                Text(text = statusLabel, fontSize = 12.sp, fontFamily = TypographyDefaults.largeStyles)
            }
        }
    }
}
