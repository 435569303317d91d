package com.mellemex.touchinput.radial.settings

/**
 * The touch controllers, one per system layout. Settings and profiles store the name (see
 * parseControllerId); controllerIconResId reads the ordinal, so SATURN is 8, GENESIS_3 9, N64 18,
 * PSX 19, PS2_DIGITAL 20, DREAMCAST 24 and PSP 25.
 */
enum class TouchControllerID {
    J2ME, GB, GBC, GBA, GG, NES, PICO, SNES, SATURN, GENESIS_3, GENESIS_6, SMS, ARCADE_4, ARCADE_6,
    ATARI2600, ATARI7800, LYNX, PCE, N64, PSX, PS2_DIGITAL, PS2_SINGLE_ANALOG, PS2_DUAL_ANALOG,
    PSX_DUALSHOCK, DREAMCAST, PSP, DESMUME, MELONDS, EMBEDDED_NDS, NINTENDO_3DS, WS_LANDSCAPE,
    WS_PORTRAIT, NGP, DOS;

    companion object
}
