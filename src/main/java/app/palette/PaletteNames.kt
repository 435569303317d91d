package app.palette

import androidx.compose.ui.graphics.Color

/** The primary text colour read as a top-level name (Java details section title). */
val primaryText: Color get() = AppColors.primaryText
