package tilt

import overlay.OverlayConfiguration

/** A tilt set-up as the in-game menu lists it: the set-up and the name it shows. */
data class TiltConfigurationUiModel(
    val configuration: OverlayConfiguration,
    val title: Int,
) {
    companion object {
        fun from(configuration: OverlayConfiguration) = TiltConfigurationUiModel(configuration, configuration.nameRes)
    }
}
