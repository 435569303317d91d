package app.community.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.palette.AppColors
import app.palette.AppFontFamily
import app.palette.AppTypography
import app.query2.DrawableResources

/**
 * One tab per SocialLinkItem constant, in declaration order, so adding a constant adds a tab. Each
 * tab gets an equal share of the row width through weight(1f).
 */
@Composable
fun CommunityEditProfileTabs(
    selectedTab: SocialLinkItem,
    onSelectTab: (SocialLinkItem) -> Unit
) {
    val cColors = AppColors
    val tabs = SocialLinkItem.values()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(cColors.primaryBlue, RoundedCornerShape(16.dp))
            .border(1.dp, cColors.secondaryGreen, RoundedCornerShape(16.dp))
            .padding(6.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        tabs.forEach { tab ->
            val selected = tab == selectedTab
            // Clipping comes before background and border so the selected fill follows the 12dp
            // corners. Unselected tabs get a zero-width transparent border.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(48.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(
                        if (selected) cColors.mutedText else Color.Transparent
                    )
                    .border(
                        if (selected) 1.dp else 0.dp,
                        if (selected) cColors.accentColor else Color.Transparent,
                        RoundedCornerShape(12.dp)
                    )
                    .selectable(
                        selected = selected,
                        role = Role.Tab,
                        onClick = { onSelectTab(tab) }
                    ),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = tab.label,
                    color = cColors.lightPrimaryTextColor,
                    style = AppTypography.titleTypography.copy(fontFamily = AppFontFamily)
                )
            }
        }
    }
}

@Composable
private fun EditCommunityProfileDialogItem(
    enabled: Boolean,
    value: String,
    isError: Boolean,
    shape: RoundedCornerShape,
    errorMessage: String,
    onValueChange: (String) -> Unit
) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth(),
        enabled = !enabled,
        readOnly = false,
        label = { Text("نام") },
        supportingText = {
            if (isError) {
                Text(
                    text = errorMessage,
                    fontFamily = AppFontFamily
                )
            }
        },
        isError = isError,
        singleLine = true,
        shape = shape
    )
}

@Composable
private fun BleLinkField(
    enabled: Boolean,
    enabledShape: RoundedCornerShape,
    value: MutableState<CommunitySocialLinksUiModel>,
    item: LazyItemScope
) {
    val token = SocialPlatforms.baleUrlPattern()
    val link = value.value.baleUrl
    // Keyed on the state holder, so the same lambda survives recomposition until a different
    // holder is passed. It reads value.value when called, so copy changes only baleUrl and keeps
    // the latest other links.
    val onLinkChange = remember(value) {
        { newLink: String -> value.value = value.value.copy(baleUrl = newLink) }
    }
    showSocialLinkField(
        "بله",
        link,
        "https://ble.ir/username",
        DrawableResources.ic_bale,
        enabled = !enabled,
        enabledShape,
        token,
        onLinkChange
    )
}

@Composable
private fun AparatLinkField(
    enabled: Boolean,
    enabledShape: RoundedCornerShape,
    value: MutableState<CommunitySocialLinksUiModel>,
    item: LazyItemScope
) {
    val token = SocialPlatforms.aparatPattern()
    val link = value.value.aparatUrl
    // Same pattern as the Bale field: copy changes only aparatUrl.
    val onLinkChange = remember(value) {
        { newLink: String -> value.value = value.value.copy(aparatUrl = newLink) }
    }
    showSocialLinkField(
        "آپارات",
        link,
        "https://www.aparat.com/username",
        DrawableResources.ic_aparat,
        enabled = !enabled,
        enabledShape,
        token,
        onLinkChange
    )
}

@Composable
fun CommunityCenteredState(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit
) {
    val colors = AppColors
    // The caller's modifier comes first, then this fills all available space and centres the
    // content both ways inside 24dp padding.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(colors.neutralGray)
            .padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        content = content
    )
}
