package settings.touch

/** A touch control is named by its settings key (e.g. "DPAD", "BUTTON_A"). */
typealias TouchControlId = String
