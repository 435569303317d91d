package app.community.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.mellemex.uturn.app.R

/** A game row of a ROM list; on one's own list ([canRemove]) it carries a remove button, off while saving. */
@Composable
fun RomListGameRowWithDefaults(
    item: CommunityRomListGameUiModel,
    canRemove: Boolean,
    isSaving: Boolean,
    onClick: () -> Unit,
    onRemove: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(modifier) {
        RomListGameRow(item = item, selected = false, busy = isSaving, onClick = onClick, onLike = {})
        if (canRemove) {
            IconButton(onClick = onRemove, enabled = !isSaving, modifier = Modifier.align(Alignment.CenterEnd)) {
                Icon(Icons.Filled.Delete, contentDescription = stringResource(R.string.removeLabel))
            }
        }
    }
}
