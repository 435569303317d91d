package app.music

/**
 * Sound-style presets, in the order configFor lists them. SYS_BYPASS turns processing off and
 * MANUAL_OVR keeps hand-set values; neither is offered for selection.
 */
enum class DspPreset {
    SYS_BYPASS,
    RICOH_2A03,
    YAMAHA_YM2612,
    MOS_PAULA,
    SONY_SPC700,
    TASCAM_PORTASTUDIO,
    MOS_SID_6581,
    SHARP_LR35902,
    CAPCOM_CPS_2,
    DEGRADED_VHS_TAPE,
    MANUAL_OVR,
}
