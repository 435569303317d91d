package app.multiplayer.premium

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.palette.AppColors

/** The look the login and premium sheets share: rounded top corners on the app's dark background. */
object AccountAccess {
    val shape: Shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)
    val containerColor: Color = AppColors.backgroundColor
    val tonalElevation: Dp = 0.dp
    val dragHandle: @Composable () -> Unit = { BottomSheetDefaults.DragHandle(color = AppColors.mutedText) }
}

/** The same sheet look under the name the other sheets read it by. */
typealias RetroBottomSheetDefaults = AccountAccess

/** The same sheet look under the name the early-access sheet reads it by. */
typealias EarlyAccessSheetStyle = AccountAccess

/** The same sheet look under the name the ROM list edit sheet reads it by. */
typealias EditRomListSheetDefaults = AccountAccess

/** A login request to show in the sheet: its message and the screen that asked. */
data class LoginRequiredSheetState(val message: String, val screenKey: String? = null)

/** The sheets' heading and message styles in the app's typography. */
val Typography.titleStyle: TextStyle get() = titleLarge
val Typography.bodyStyle: TextStyle get() = bodyLarge

/** Called inside a sheet or dialog: [KeepSystemBarsHiddenForSheet] keeps the system bars hidden on its own window. */
@Composable
fun keepSystemBarsHiddenForSheet() = KeepSystemBarsHiddenForSheet()
