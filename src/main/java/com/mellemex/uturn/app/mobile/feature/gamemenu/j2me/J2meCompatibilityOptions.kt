/*
 * Carries the J2ME screen size, graphics mode, key layout and font settings, and converts them to
 * and from a JSONObject under fixed key names.
 */
package com.mellemex.uturn.app.mobile.feature.gamemenu.j2me

import org.json.JSONObject

data class J2meCompatibilityOptions(
    val width: Int,
    val height: Int,
    val renderer: Int,
    val keyLayout: Int,
    val fontSmall: Int,
    val fontMedium: Int,
    val fontLarge: Int,
    val fontAA: Boolean
) {
    /**
     * Writes into the given object and returns that same object, so keys other than these eight
     * are kept and these eight are overwritten.
     */
    fun toJson(json: JSONObject): JSONObject {
        return json.put("ScreenWidth", width)
            .put("ScreenHeight", height)
            .put("GraphicsMode", renderer)
            .put("Layout", keyLayout)
            .put("FontSizeSmall", fontSmall)
            .put("FontSizeMedium", fontMedium)
            .put("FontSizeLarge", fontLarge)
            .put("FontAntiAlias", fontAA)
    }

    companion object {
        /**
         * Any missing or unparsable key falls back to its default, so an empty object yields
         * 240x320, mode 1, layout 0, fonts 18/22/26 and anti-aliasing on.
         */
        fun fromJson(json: JSONObject): J2meCompatibilityOptions = J2meCompatibilityOptions(
            width = json.optInt("ScreenWidth", 240),
            height = json.optInt("ScreenHeight", 320),
            renderer = json.optInt("GraphicsMode", 1),
            keyLayout = json.optInt("Layout", 0),
            fontSmall = json.optInt("FontSizeSmall", 18),
            fontMedium = json.optInt("FontSizeMedium", 22),
            fontLarge = json.optInt("FontSizeLarge", 26),
            fontAA = json.optBoolean("FontAntiAlias", true)
        )
    }
}
