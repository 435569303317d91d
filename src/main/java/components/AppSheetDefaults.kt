package components

import androidx.compose.runtime.Composable
import app.multiplayer.premium.AccountAccess
import app.multiplayer.premium.keepSystemBarsHiddenForSheet

/** The shared sheet look under the name the comment author's preview sheet reads it by. */
typealias AppSheetDefaults = AccountAccess

/** Inside a sheet: keeps the system bars hidden on its window, as the other sheets do. */
@Composable
fun SheetSystemBarsEffect() = keepSystemBarsHiddenForSheet()
