package app.palette

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle

/** The title set of [AppTypography], which the download rows read their caption and label roles from. */
val titleTypography: Typography get() = AppTypography.titleTypography

val Typography.labelTypography: TextStyle get() = labelLarge

/** The disc manager's button and status roles of a set. */
val Typography.buttonTypography: TextStyle get() = labelLarge
val Typography.statusTypography: TextStyle get() = labelSmall

/** The LAN session banner's label role of a set. */
val Typography.statusLabel: TextStyle get() = labelSmall
