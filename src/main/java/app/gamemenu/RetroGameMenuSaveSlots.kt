/*
 * Renders a set of save slots and routes each click to a save, a load, or an overwrite
 * confirmation. RetroSlotCollection builds one RetroSaveSlotRow per entry. It lays them out in a
 * two-column grid when canLoad is true and in a single column otherwise. A click goes through
 * resolveSlotAction. Saving onto an occupied slot only records the slot index in local state,
 * which shows a confirmation dialog that calls onRequestSave when confirmed. RetroSaveSlotRow
 * keeps its own focus state and animates its border, background and scale from it.
 */
package app.gamemenu

import android.graphics.Bitmap
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.gamemenu.RetroSlotDisplay
import app.palette.retroFontFamily
import com.mellemex.uturn.app.R
import retro.RetroDimens

/**
 * Each entry pairs a zero-based slot index with its display data, and that index is what gets
 * passed to onRequestSave and onRequestLoad. No row accepts focus or clicks unless isOverwriteMode
 * is true.
 */
@Composable
internal fun RetroSlotCollection(
    entries: List<Pair<Int, RetroSlotDisplay>>,
    selectedSlotId: Int?,
    canSave: Boolean,
    canLoad: Boolean,
    isOverwriteMode: Boolean,
    onRequestSave: (Int) -> Unit,
    onRequestLoad: (Int) -> Unit,
) {
    // Holds the slot awaiting overwrite confirmation, and the dialog shows while it is non-null.
    // Plain remember keeps it across recompositions but not across configuration changes.
    var pendingOverwriteSlot by remember { mutableStateOf<Int?>(null) }

    // Both layouts use this one lambda, so grid and column render identical rows.
    val slotContent = @Composable { slotIndex: Int, entry: RetroSlotDisplay ->
        val isSelected = selectedSlotId == slotIndex

        // The title is one-based, so slot index 0 is formatted with 1.
        val title = stringResource(R.string.game_menu_slot_title, slotIndex + 1)
        // In save mode an empty slot shows a prompt instead of its own description, so its
        // description line is never blank there.
        val desc = if (canSave && !entry.exists) {
            stringResource(R.string.game_menu_save_empty_slot)
        } else {
            entry.description
        }
        val timestamp = entry.timestamp
        val preview = entry.preview
        val occupied = entry.exists
        // The row receives this as its canLoad and uses it to gate focus and click. With
        // isOverwriteMode true, an empty, unloadable slot is still interactive when saving is
        // allowed.
        val isInteractive = isOverwriteMode && (canSave || entry.loadable)

        // entry.loadable fills resolveSlotAction's canLoad parameter, not the collection's canLoad
        // flag. isSelected is combined with entry.exists below, so the selection badge never
        // appears on an empty slot even if selectedSlotId points at one.
        RetroSaveSlotRow(
            title = title,
            description = desc,
            timestamp = timestamp,
            preview = preview,
            occupied = occupied,
            canLoad = isInteractive,
            onClick = {
                when (resolveSlotAction(canSave, entry.exists, entry.loadable)) {
                    SlotAction.Save -> onRequestSave(slotIndex)
                    // This does not save yet. Setting the state recomposes and shows the dialog
                    // below.
                    SlotAction.RequestOverwrite -> pendingOverwriteSlot = slotIndex
                    SlotAction.Load -> onRequestLoad(slotIndex)
                    SlotAction.None -> Unit
                }
            },
            isSelected = isSelected && entry.exists,
        )
    }

    if (canLoad) {
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Items are keyed by slot index so that item state follows its slot when the list
            // changes. Indices must be unique, because lazy layouts reject duplicate keys.
            items(entries, key = { it.first }) { (slotIndex, entry) ->
                slotContent(slotIndex, entry)
            }
        }
    } else {
        LazyColumn(
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            items(entries, key = { it.first }) { (slotIndex, entry) ->
                slotContent(slotIndex, entry)
            }
        }
    }

    if (pendingOverwriteSlot != null) {
        // onConfirm copies the delegated state into a local so the null check can smart-cast,
        // saves to that slot, then clears the state to close the dialog. Dismissing clears it
        // without saving.
        retroConfirmDialog(
            title = stringResource(R.string.game_menu_confirm_overwrite_title),
            message = stringResource(R.string.game_menu_confirm_overwrite_message),
            confirmText = stringResource(R.string.game_menu_overwrite),
            dismissText = stringResource(R.string.game_menu_cancel),
            onDismiss = { pendingOverwriteSlot = null },
            onConfirm = {
                val targetSlot = pendingOverwriteSlot
                if (targetSlot != null) {
                    onRequestSave(targetSlot)
                }
                pendingOverwriteSlot = null
            },
        )
    }
}

// Saving onto an occupied slot asks for confirmation before overwriting it.
private fun resolveSlotAction(
    canSave: Boolean,
    occupied: Boolean,
    canLoad: Boolean,
): SlotAction {
    // Order matters: save mode wins, so a loadable slot is never loaded while canSave is true.
    // Examples: canSave true and occupied gives RequestOverwrite, canSave false with canLoad true
    // gives Load, and all false gives None.
    return when {
        canSave && occupied -> SlotAction.RequestOverwrite
        canSave -> SlotAction.Save
        canLoad -> SlotAction.Load
        else -> SlotAction.None
    }
}

/**
 * Here canLoad means "interactive", as the caller supplies it, and it enables focus, clicks and
 * the focus highlight.
 */
@Composable
private fun RetroSaveSlotRow(
    title: String,
    description: String,
    timestamp: String,
    preview: Bitmap?,
    occupied: Boolean,
    canLoad: Boolean,
    onClick: () -> Unit,
    isSelected: Boolean,
    modifier: Modifier = Modifier,
) {
    var isFocused by remember { mutableStateOf(false) }
    // Only interactive rows are highlighted on focus, so a focused row whose canLoad becomes false
    // loses the highlight.
    val focusScaleEnabled = isFocused && canLoad
    // Border precedence: a focused interactive row gets the full accent, then a selected row gets
    // the accent at 0.7 alpha, then occupied and empty slots get their own colors. All four
    // animations share a 140 ms tween so they move together.
    val borderColor by animateColorAsState(
        targetValue = when {
            focusScaleEnabled -> RetroPalette.accent()
            isSelected -> RetroPalette.accent().copy(alpha = 0.7f)
            occupied -> RetroPalette.panelBorder()
            else -> RetroPalette.panelMuted()
        },
        animationSpec = tween(durationMillis = 140),
        label = "saveSlotBorder",
    )
    val borderWidth by animateDpAsState(
        targetValue = if (focusScaleEnabled) 2.dp else 1.dp,
        animationSpec = tween(durationMillis = 140),
        label = "saveSlotBorderWidth",
    )
    // Selection does not change the background; only focus and occupancy do.
    val backgroundColor by animateColorAsState(
        targetValue = when {
            focusScaleEnabled -> RetroPalette.panelStrong()
            occupied -> RetroPalette.panelSoft()
            else -> RetroPalette.panel()
        },
        animationSpec = tween(durationMillis = 140),
        label = "saveSlotBg",
    )
    // A focused interactive row grows by 1.5 percent.
    val scale by animateFloatAsState(
        targetValue = if (focusScaleEnabled) 1.015f else 1f,
        animationSpec = tween(durationMillis = 140),
        label = "saveSlotScale",
    )

    // onFocusChanged sits before focusable so it observes that focus target's state. scale comes
    // before background and border so both grow with the row, and padding comes after clickable so
    // the padded area responds to clicks too.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .onFocusChanged { state -> isFocused = state.isFocused }
            .focusable(enabled = canLoad)
            .scale(scale)
            .background(backgroundColor, RetroDimens.panelShape)
            .border(borderWidth, borderColor, RetroDimens.panelShape)
            .clickable(
                enabled = canLoad,
                onClick = onClick,
            )
            .padding(10.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The fixed 92 by 62 dp thumbnail is clipped so the cropped image stays inside the shape.
        Box(
            modifier = Modifier
                .size(width = 92.dp, height = 62.dp)
                .clip(RetroDimens.boxShape)
                .background(RetroPalette.panelMuted(), RetroDimens.boxShape)
                .border(1.dp, RetroPalette.panelBorder(), RetroDimens.boxShape),
            contentAlignment = Alignment.Center,
        ) {
            if (preview != null) {
                // Crop fills the box without distortion, trimming the edges of previews whose
                // aspect ratio differs.
                Image(
                    bitmap = preview.asImageBitmap(),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
            } else {
                // A short empty label fills the thumbnail whenever no preview bitmap exists, even
                // for an occupied slot.
                Text(
                    text = stringResource(R.string.game_menu_slot_empty_short),
                    style = MaterialTheme.typography.labelMedium.copy(
                        fontFamily = retroFontFamily,
                    ),
                    color = RetroPalette.textSecondary(),
                )
            }
        }

        // weight(1f) gives the text column whatever width the thumbnail leaves, so long text
        // ellipsizes instead of widening the row.
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // A non-interactive title is muted whatever its occupancy. Otherwise occupied
                // slots use the soft accent and empty ones use emphasis.
                Text(
                    text = title,
                    color = if (!canLoad) RetroPalette.textMuted() else if (occupied) RetroPalette.accentSoft() else RetroPalette.textEmphasis(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyLarge.copy(
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = retroFontFamily,
                    ),
                )
                if (isSelected) {
                    Text(
                        text = stringResource(R.string.game_menu_selected_for_overwrite),
                        modifier = Modifier
                            .background(RetroPalette.accent(), RetroDimens.boxShape)
                            .padding(horizontal = 6.dp, vertical = 2.dp),
                        color = RetroPalette.onAccent(),
                        maxLines = 1,
                        style = MaterialTheme.typography.labelSmall.copy(
                            fontFamily = retroFontFamily,
                        ),
                    )
                }
            }
            // A blank timestamp or description is omitted rather than leaving an empty line.
            if (timestamp.isNotBlank()) {
                Text(
                    text = timestamp,
                    color = RetroPalette.textPrimary(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.labelMedium.copy(
                        fontFamily = retroFontFamily,
                    ),
                )
            }
            if (description.isNotBlank()) {
                // The hint color marks an interactive empty slot, such as the save prompt. All
                // other descriptions are dimmed.
                Text(
                    text = description,
                    color = if (canLoad && !occupied) RetroPalette.textHint() else RetroPalette.textDim(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.labelSmall.copy(
                        fontFamily = retroFontFamily,
                    ),
                )
            }
        }
    }
}
