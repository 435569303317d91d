package app.gamemenu

import android.content.Context
import com.mellemex.uturn.ps2.Ps2Runtime

/**
 * Builds the setting sections shown for each category of the PS2 in-game
 * settings menu.
 */

fun interfaceSettings(): List<PS2Section> {
    // Labels and stored values pair up by position, so both lists must keep the same length and
    // order. For example, "Landscape" is stored as "landscape", which is also the default.
    val orientations = listOf("Use Device Setting", "Portrait", "Landscape", "Sensor Based")
    val orientationValues = listOf("unspecified", "portrait", "landscape", "sensor")
    // Each call builds new lists, so callers never share or mutate one catalog instance.
    return listOf(
        PS2Section(
            id = "interface",
            title = "رابط کاربری",
            items = listOf(
                PS2Setting("EmuCore/EnableFastBoot", false),
                PS2Setting("EmuCore/EnableCheats", true),
                PS2Setting("EmuCore/SaveStateOnShutdown", false),
                PS2Setting("UI/ExpandToCutout", false),
                PS2ListSetting(
                    "UI/EmulationActivityOrientation",
                    orientations,
                    orientationValues,
                    "landscape"
                ),
                PS2ListSetting(
                    "UI/DisplayAlignment",
                    listOf("Automatic", "Left / Top", "Center", "Right / Bottom"),
                    listOf("-1", "left_or_top", "center", "right_or_bottom"),
                    "-1"
                )
            )
        ),
        PS2Section(
            id = "osd",
            title = "نمایش روی صفحه",
            items = listOf(
                PS2Setting("EmuCore/GS/OsdShowMessages", false),
                PS2Setting("EmuCore/GS/OsdShowFPS", false),
                PS2Setting("EmuCore/GS/OsdShowSpeed", false),
                PS2Setting("EmuCore/GS/OsdShowResolution", false),
                PS2Setting("EmuCore/GS/OsdShowCPU", false),
                PS2Setting("EmuCore/GS/OsdShowGSStats", false),
                PS2Setting("EmuCore/GS/OsdShowGPU", false),
                PS2Setting("EmuCore/GS/OsdShowFrameTimes", false),
                PS2Setting("EmuCore/GS/OsdShowInputs", false),
                PS2Setting("EmuCore/GS/OsdShowVersionInfo", false),
                PS2Setting("EmuCore/GS/OsdShowIndicators", false),
                PS2Setting("EmuCore/GS/OsdShowSettings", false),
                PS2FloatSetting(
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
 * In the EECycleRate labels, the number in parentheses is the stored value at the same index. For
 * example, "75% (-1)" stores "-1", which is the default.
 */
fun emulationSettings(): List<PS2Section> = listOf(
    PS2Section(
        id = "performance",
        title = "عملکرد",
        items = listOf(
            PS2ListSetting(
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
            PS2ListSetting(
                "EmuCore/Speedhacks/EECycleSkip",
                listOf("Normal (0)", "Mild Underclock (1)", "Moderate Underclock (2)", "Maximum Underclock (3)"),
                listOf("0", "1", "2", "3"),
                "1"
            ),
            PS2ListSetting(
                "EmuCore/AffinityControlMode",
                listOf("Disabled", "EE > VU > GS", "EE > GS > VU", "VU > EE > GS", "VU > GS > EE", "GS > EE > VU", "GS > VU > EE"),
                listOf("0", "1", "2", "3", "4", "5", "6"),
                "0"
            ),
            PS2Setting("EmuCore/Speedhacks/vuThread", false),
            PS2Setting("EmuCore/Speedhacks/vu1Instant", true),
            PS2Setting("EmuCore/Speedhacks/fastCDVD", false)
        )
    ),
    PS2Section(
        id = "speed",
        title = "کنترل سرعت",
        items = listOf(
            PS2Setting("EmuCore/GS/FrameLimitEnable", true),
            PS2FloatSetting(
                "Framerate/NominalScalar",
                1.0f,
                0.1f,
                3.0f,
                0.01f,
                100.0f,
                "EmuCore/GS/FrameLimitEnable"
            ),
            PS2FloatSetting(
                "Framerate/TurboScalar",
                2.0f,
                0.1f,
                3.0f,
                0.01f,
                100.0f,
                "EmuCore/GS/FrameLimitEnable"
            ),
            PS2FloatSetting(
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
    PS2Section(
        id = "framerate",
        title = "نرخ تصویر کنسول",
        items = listOf(
            PS2FloatSetting(
                "EmuCore/GS/FramerateNTSC",
                59.94f,
                15.0f,
                120.0f,
                1.0f,
                1.0f
            ),
            PS2FloatSetting("EmuCore/GS/FrameratePAL", 50.0f, 12.0f, 100.0f, 1.0f, 1.0f)
        )
    )
)

/**
 * The defaults point at the entries marked "(Recommended)". Interpolation "5" is the Gaussian
 * entry and SynchMode "0" is the TimeStretch entry.
 */
fun audioSettings(): List<PS2Section> {
    val interpolator = listOf(
        "Nearest",
        "Linear",
        "Cubic",
        "Hermite",
        "Catmull-Rom",
        "Gaussian (Recommended)"
    )
    // These values are index positions written as strings. Inserting a label in the middle would
    // shift every later value.
    val interpolatorValues = listOf("0", "1", "2", "3", "4", "5")
    val syncMode = listOf("TimeStretch (Recommended)", "Async Mix", "None")
    val syncModeValues = listOf("0", "1", "2")
    return listOf(
        PS2Section(
            id = "audio_controls",
            title = "کنترل صدا",
            items = listOf(
                PS2IntSetting(
                    "SPU2/Mixing/FinalVolume",
                    100,
                    0,
                    100,
                    1
                )
            )
        ),
        PS2Section(
            id = "audio_advanced",
            title = "صدای پیشرفته",
            items = listOf(
                PS2ListSetting(
                    "SPU2/Mixing/Interpolation",
                    interpolator,
                    interpolatorValues,
                    "5"
                ),
                PS2ListSetting(
                    "SPU2/Output/SynchMode",
                    syncMode,
                    syncModeValues,
                    "0"
                ),
                PS2IntSetting("SPU2/Output/Latency", 100, 10, 1000, 1)
            )
        )
    )
}

/**
 * This only delegates to Ps2Runtime, so the whole device check lives there.
 */
fun supportsVulkan(context: Context): Boolean {
    return Ps2Runtime.deviceSupportsVulkan(context)
}

/**
 * PortIndex values are zero-based: "Port 1" is stored as "0". The default view "analog_sticks" is
 * the "Dual Analog Pad" entry.
 */
fun touchscreenSettings(): List<PS2Section> = listOf(
    PS2Section(
        "touchscreen_base",
        "تاچ کنترلر",
        listOf(
            PS2ListSetting(
                "TouchscreenController/View",
                listOf("None", "Digital Pad", "Single Analog Pad", "Dual Analog Pad"),
                listOf("none", "digital", "analog_stick", "analog_sticks"),
                "analog_sticks"
            ),
            PS2ListSetting(
                "TouchscreenController/PortIndex",
                listOf("Port 1", "Port 2"),
                listOf("0", "1"),
                "0"
            ),
            PS2ActionSetting("TouchscreenController/EditPositions"),
            PS2ActionSetting("TouchscreenController/ToggleButtons"),
            PS2IntSetting(
                "TouchscreenController/AutoHideTime",
                15,
                0,
                600,
                1
            ),
            PS2Setting("TouchscreenController/AutoHide", false),
            PS2Setting("TouchscreenController/BindToRightStick", false),
            PS2Setting("TouchscreenController/TouchGliding", false),
            PS2Setting("TouchscreenController/HapticFeedback", false),
            PS2Setting("TouchscreenController/EnableVibration", false),
            PS2IntSetting(
                "AndroidInputSource/VibrationThrottle",
                10,
                0,
                1000,
                1
            ),
            PS2FloatSetting("Pad/PointerXScale", 8.0f, 0.25f, 50.0f, 0.5f, 1.0f),
            PS2FloatSetting("Pad/PointerYScale", 8.0f, 0.25f, 50.0f, 0.5f, 1.0f)
        )
    )
)
