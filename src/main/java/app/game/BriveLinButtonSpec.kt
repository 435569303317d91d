package app.game

/** One button of the light-gun pads (BriveLinControls' name for [GunButton]). */
typealias BriveLinButtonSpec = GunButton
