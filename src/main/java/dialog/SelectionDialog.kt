package dialog

import androidx.compose.runtime.Composable

/** The in-game menus' choice list (app.gamemenu's) as the J2ME screen editor calls it. */
@Composable
fun retroSelectionDialog(
    title: String,
    options: List<String>,
    onConfirm: (Int) -> Unit,
    onDismissRequest: () -> Unit,
    currentIndex: Int,
) = app.gamemenu.retroSelectionDialog(title, options, currentIndex, onConfirm, onDismissRequest)
