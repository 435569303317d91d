/*
 * Maps setting group names and raw choice values to display resources. A group name selects a
 * title resource, an icon and a settings page, each by string matching, with a fallback for any
 * name not listed. A choice value resolves to a label resource or to null. On null, callers such
 * as pcsxChoiceLabel show the raw value wrapped in bidi isolate marks instead.
 */
package app.settings

import app.resources.AppConstants
import app.query2.ResourceIds

internal object PcsxSettingLookup {
    /**
     * Insertion-ordered, so iterating it yields the groups in the order declared here.
     */
    val groupResources = linkedMapOf(
        "picture" to ResourceIds.groupPicture,
        "framing" to ResourceIds.groupFraming,
        "sound" to ResourceIds.groupSound,
        "processor" to ResourceIds.groupProcessor,
        "performance" to ResourceIds.groupPerformance,
        "disc" to ResourceIds.groupDisc,
        "compatibility" to ResourceIds.groupCompatibility,
        "startup" to ResourceIds.groupStartup,
    )

    /**
     * Performance and processor share one icon, and picture and framing share another; unlisted
     * groups such as compatibility and startup get the advanced icon.
     */
    fun groupIcon(group: String): Int = when (group) {
        "performance",
        "processor",
        -> AppConstants.iconPerformance

        "framing",
        "picture",
        -> AppConstants.iconPicture

        "disc" -> AppConstants.iconDisc
        "sound" -> AppConstants.iconSound
        else -> AppConstants.iconAdvanced
    }

    /**
     * Only framing and picture land on GRAPHICS and only sound on AUDIO; performance, processor,
     * disc and any unknown name all go to ADVANCED.
     */
    fun groupCategory(group: String): PcsxSettingsPage = when (group) {
        "framing",
        "picture",
        -> PcsxSettingsPage.GRAPHICS

        "sound" -> PcsxSettingsPage.AUDIO
        else -> PcsxSettingsPage.ADVANCED
    }

    /**
     * Some raw values share a label: auto_threshold shows as auto, and disabled shows as off. For
     * example, crt yields choiceCrt, while an unlisted value yields null so the caller can fall
     * back to the raw text.
     */
    fun choiceLabelRes(value: String): Int? = when (value) {
        "inherit" -> ResourceIds.choiceInherit
        "off" -> ResourceIds.choiceOff
        "auto" -> ResourceIds.choiceAuto
        "game" -> ResourceIds.choiceGame
        "manual" -> ResourceIds.choiceManual
        "auto_threshold" -> ResourceIds.choiceAuto
        "force" -> ResourceIds.choiceForce
        "performance" -> ResourceIds.choicePerformance
        "balanced" -> ResourceIds.choiceBalanced
        "quality" -> ResourceIds.choiceQuality
        "simple" -> ResourceIds.choiceSimple
        "plain" -> ResourceIds.choicePlain
        "sharp" -> ResourceIds.choiceSharp
        "crt" -> ResourceIds.choiceCrt
        "enabled" -> ResourceIds.choiceEnabled
        "disabled" -> ResourceIds.choiceOff
        "borderless" -> ResourceIds.choiceBorderless
        "gaussian" -> ResourceIds.choiceGaussian
        "cubic" -> ResourceIds.choiceCubic
        "fixed_interval" -> ResourceIds.choiceFixedInterval
        "custom" -> ResourceIds.choiceCustom
        else -> null
    }

    // Wraps the raw value in Unicode left-to-right isolate marks.
    fun wrapIsolated(value: String): String = "\u2066$value\u2069"
}
