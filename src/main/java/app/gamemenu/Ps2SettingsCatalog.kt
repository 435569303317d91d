/*
 * Declares the PS2 in-game settings catalogue as plain data: each builder returns a new list of
 * sections, and each section has an id, a literal display title and an ordered list of setting
 * items. Items are keyed by Group/Name strings and come in toggle, list, int, float and action
 * kinds, each carrying its defaults inline. List items pair a label list with a value list of
 * equal length, and every list default here is written as one of the values, not a label. Nothing
 * here reads or writes stored settings; the one runtime query is the Vulkan check, which hands off
 * to Ps2Runtime.
 */
package app.gamemenu

import android.content.Context
import com.mellemex.uturn.ps2.Ps2Runtime

/**
 * Builds the setting sections shown for each category of the PS2 in-game
 * settings menu.
 */

fun interfaceSettings(): List<Ps2SettingsSection> {
    // Display labels for orientation; the next list holds the stored values in the same order, so
    // "Landscape" lines up with "landscape", the default.
    val orientations = listOf("Use Device Setting", "Portrait", "Landscape", "Sensor Based")
    val orientationValues = listOf("unspecified", "portrait", "landscape", "sensor")
    // Two sections, interface and on-screen display. The alignment default "-1" is the first value
    // and sits beside "Automatic". Every OSD toggle defaults to false, and the closing float's
    // default of 100.0f lies between 0.01f and 300.0f.
    return listOf(
        Ps2SettingsSection(
            id = "interface",
            title = "رابط کاربری",
            items = listOf(
                Ps2ToggleSetting("EmuCore/EnableFastBoot", false),
                Ps2ToggleSetting("EmuCore/EnableCheats", true),
                Ps2ToggleSetting("EmuCore/SaveStateOnShutdown", false),
                Ps2ToggleSetting("UI/ExpandToCutout", false),
                Ps2ListSetting(
                    "UI/EmulationActivityOrientation",
                    orientations,
                    orientationValues,
                    "landscape"
                ),
                Ps2ListSetting(
                    "UI/DisplayAlignment",
                    listOf("Automatic", "Left / Top", "Center", "Right / Bottom"),
                    listOf("-1", "left_or_top", "center", "right_or_bottom"),
                    "-1"
                )
            )
        ),
        Ps2SettingsSection(
            id = "osd",
            title = "نمایش روی صفحه",
            items = listOf(
                Ps2ToggleSetting("EmuCore/GS/OsdShowMessages", false),
                Ps2ToggleSetting("EmuCore/GS/OsdShowFPS", false),
                Ps2ToggleSetting("EmuCore/GS/OsdShowSpeed", false),
                Ps2ToggleSetting("EmuCore/GS/OsdShowResolution", false),
                Ps2ToggleSetting("EmuCore/GS/OsdShowCPU", false),
                Ps2ToggleSetting("EmuCore/GS/OsdShowGSStats", false),
                Ps2ToggleSetting("EmuCore/GS/OsdShowGPU", false),
                Ps2ToggleSetting("EmuCore/GS/OsdShowFrameTimes", false),
                Ps2ToggleSetting("EmuCore/GS/OsdShowInputs", false),
                Ps2ToggleSetting("EmuCore/GS/OsdShowVersionInfo", false),
                Ps2ToggleSetting("EmuCore/GS/OsdShowIndicators", false),
                Ps2ToggleSetting("EmuCore/GS/OsdShowSettings", false),
                Ps2FloatSetting(
                    "EmuCore/GS/osd_scale",
                    100.0f,
                    0.01f,
                    300.0f,
                    1.0f,
                    1.0f
                )
            )
        )
    )
}

/**
 * Three sections: performance, speed control and console frame rate. EECycleRate values run from
 * -3 to 3, and its default "-1" is third, beside the label "75% (-1)". The three scalar floats end
 * with the frame-limit toggle's key, which ties them to the toggle listed first in the same
 * section. The NTSC default 59.94f lies inside 15.0f to 120.0f, and the PAL default 50.0f lies
 * inside 12.0f to 100.0f.
 */
fun emulationSettings(): List<Ps2SettingsSection> = listOf(
    Ps2SettingsSection(
        id = "performance",
        title = "عملکرد",
        items = listOf(
            Ps2ListSetting(
                "EmuCore/Speedhacks/EECycleRate",
                listOf(
                    "50% (-3)",
                    "60% (-2)",
                    "75% (-1)",
                    "100% (0)",
                    "130% (1)",
                    "180% (2)",
                    "300% (3)"
                ),
                listOf("-3", "-2", "-1", "0", "1", "2", "3"),
                "-1"
            ),
            Ps2ListSetting(
                "EmuCore/Speedhacks/EECycleSkip",
                listOf("Normal (0)", "Mild Underclock (1)", "Moderate Underclock (2)", "Maximum Underclock (3)"),
                listOf("0", "1", "2", "3"),
                "1"
            ),
            Ps2ListSetting(
                "EmuCore/AffinityControlMode",
                listOf("Disabled", "EE > VU > GS", "EE > GS > VU", "VU > EE > GS", "VU > GS > EE", "GS > EE > VU", "GS > VU > EE"),
                listOf("0", "1", "2", "3", "4", "5", "6"),
                "0"
            ),
            Ps2ToggleSetting("EmuCore/Speedhacks/vuThread", false),
            Ps2ToggleSetting("EmuCore/Speedhacks/vu1Instant", true),
            Ps2ToggleSetting("EmuCore/Speedhacks/fastCDVD", false)
        )
    ),
    Ps2SettingsSection(
        id = "speed",
        title = "کنترل سرعت",
        items = listOf(
            Ps2ToggleSetting("EmuCore/GS/FrameLimitEnable", true),
            Ps2FloatSetting(
                "Framerate/NominalScalar",
                1.0f,
                0.1f,
                3.0f,
                0.01f,
                100.0f,
                "EmuCore/GS/FrameLimitEnable"
            ),
            Ps2FloatSetting(
                "Framerate/TurboScalar",
                2.0f,
                0.1f,
                3.0f,
                0.01f,
                100.0f,
                "EmuCore/GS/FrameLimitEnable"
            ),
            Ps2FloatSetting(
                "Framerate/SlomoScalar",
                0.5f,
                0.1f,
                3.0f,
                0.01f,
                100.0f,
                "EmuCore/GS/FrameLimitEnable"
            )
        )
    ),
    Ps2SettingsSection(
        id = "framerate",
        title = "نرخ تصویر کنسول",
        items = listOf(
            Ps2FloatSetting(
                "EmuCore/GS/FramerateNTSC",
                59.94f,
                15.0f,
                120.0f,
                1.0f,
                1.0f
            ),
            Ps2FloatSetting("EmuCore/GS/FrameratePAL", 50.0f, 12.0f, 100.0f, 1.0f, 1.0f)
        )
    )
)

/**
 * Two sections: a final volume int item and the advanced mixing options. Like the other builders,
 * it makes new lists on each call.
 */
fun audioSettings(): List<Ps2SettingsSection> {
    val interpolator = listOf(
        "Nearest",
        "Linear",
        "Cubic",
        "Hermite",
        "Catmull-Rom",
        "Gaussian (Recommended)"
    )
    // Interpolation values are the positions 0 to 5 as strings, so the default "5" pairs with the
    // sixth label, "Gaussian (Recommended)".
    val interpolatorValues = listOf("0", "1", "2", "3", "4", "5")
    val syncMode = listOf("TimeStretch (Recommended)", "Async Mix", "None")
    // The sync mode default "0" pairs with "TimeStretch (Recommended)". The latency item below
    // lists 100, 10, 1000 and 1, with its default of 100 between 10 and 1000.
    val syncModeValues = listOf("0", "1", "2")
    return listOf(
        Ps2SettingsSection(
            id = "audio_controls",
            title = "کنترل صدا",
            items = listOf(
                Ps2IntSetting(
                    "SPU2/Mixing/FinalVolume",
                    100,
                    0,
                    100,
                    1
                )
            )
        ),
        Ps2SettingsSection(
            id = "audio_advanced",
            title = "صدای پیشرفته",
            items = listOf(
                Ps2ListSetting(
                    "SPU2/Mixing/Interpolation",
                    interpolator,
                    interpolatorValues,
                    "5"
                ),
                Ps2ListSetting(
                    "SPU2/Output/SynchMode",
                    syncMode,
                    syncModeValues,
                    "0"
                ),
                Ps2IntSetting("SPU2/Output/Latency", 100, 10, 1000, 1)
            )
        )
    )
}

/**
 * Answers whether the device supports Vulkan by passing the given context straight to Ps2Runtime.
 * No result is cached here.
 */
fun supportsVulkan(context: Context): Boolean {
    return Ps2Runtime.deviceSupportsVulkan(context)
}

/**
 * A single touchscreen section. View and port are list items whose defaults, "analog_sticks" and
 * "0", are value strings; the two action items carry only a key and no default. AutoHideTime's 15
 * lies within 0 to 600, the vibration throttle's 10 lies within 0 to 1000, and both pointer scales
 * default to 8.0f inside 0.25f to 50.0f.
 */
fun touchscreenSettings(): List<Ps2SettingsSection> = listOf(
    Ps2SettingsSection(
        "touchscreen_base",
        "تاچ کنترلر",
        listOf(
            Ps2ListSetting(
                "TouchscreenController/View",
                listOf("None", "Digital Pad", "Single Analog Pad", "Dual Analog Pad"),
                listOf("none", "digital", "analog_stick", "analog_sticks"),
                "analog_sticks"
            ),
            Ps2ListSetting(
                "TouchscreenController/PortIndex",
                listOf("Port 1", "Port 2"),
                listOf("0", "1"),
                "0"
            ),
            Ps2ActionSetting("TouchscreenController/EditPositions"),
            Ps2ActionSetting("TouchscreenController/ToggleButtons"),
            Ps2IntSetting(
                "TouchscreenController/AutoHideTime",
                15,
                0,
                600,
                1
            ),
            Ps2ToggleSetting("TouchscreenController/AutoHide", false),
            Ps2ToggleSetting("TouchscreenController/BindToRightStick", false),
            Ps2ToggleSetting("TouchscreenController/TouchGliding", false),
            Ps2ToggleSetting("TouchscreenController/HapticFeedback", false),
            Ps2ToggleSetting("TouchscreenController/EnableVibration", false),
            Ps2IntSetting(
                "AndroidInputSource/VibrationThrottle",
                10,
                0,
                1000,
                1
            ),
            Ps2FloatSetting("Pad/PointerXScale", 8.0f, 0.25f, 50.0f, 0.5f, 1.0f),
            Ps2FloatSetting("Pad/PointerYScale", 8.0f, 0.25f, 50.0f, 0.5f, 1.0f)
        )
    )
)
