package selletra

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.palette.AppColors
import app.selletra.SelleTraStoreEntry

/** The store tab's row of the catalog's skins that are installed on the device; a tap opens one. */
@Composable
fun InstalledSkinsRow(entries: List<SelleTraStoreEntry>, onOpen: (SelleTraStoreEntry) -> Unit) {
    LazyRow(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        items(entries, key = { "${it.item.controllerId}/${it.item.skinId}" }) { entry ->
            Column(Modifier.width(140.dp).clickable { onOpen(entry) }) {
                Text(entry.item.nameEn, color = AppColors.textPrimary, maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.titleSmall)
                Text(entry.item.platformNameEn, color = AppColors.textSecondary, maxLines = 1, style = MaterialTheme.typography.labelSmall)
            }
        }
    }
}
