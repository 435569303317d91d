/*
 * Lists the touch controller layouts, each with the string used in config keys and a display
 * title.
 */
package com.mellemex.uturn.ps2.touch

enum class Ps2TouchViewType(val value: String, val titleFa: String) {
    NONE("none", "بدون کنترل"),
    DIGITAL("digital", "دیجیتال"),
    SINGLE_ANALOG("analog_stick", "تک آنالوگ"),
    DUAL_ANALOG("analog_sticks", "دو آنالوگ");

    companion object {
        val DEFAULT = DUAL_ANALOG

        /**
         * A null or unrecognised value falls back to DUAL_ANALOG, not NONE.
         */
        fun fromValue(value: String?): Ps2TouchViewType = entries.firstOrNull { it.value == value } ?: DEFAULT
    }
}
