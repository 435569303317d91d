/*
 * Describes the supported touch controllers in one static list and answers lookups on it: findSpec
 * picks a spec by id, findCompatibleSpecs widens an id to its group in compatibleControllers,
 * layoutTypeOf sorts ids into three layout kinds, and controllerIconResId maps some ids to a
 * system icon by enum position. All data lives in immutable top-level vals, so no setup or call
 * order is needed. Results depend only on the entries written here and, for the icon lookup, on
 * the declaration order of TouchControllerID.
 */
package settings.touch

import app.ids.DrawableIds
import app.ids.StringIds
import app.query2.ResourceIds
import app.systems.SystemCatalog
import com.mellemex.touchinput.radial.settings.TouchControllerID

/**
 * Holds 27 specs with no repeated controllerId, so findSpec's first match is the only match. The
 * Genesis, PSX, arcade and WonderSwan pairs share a base label and description and carry distinct
 * labelOverrideResId and descriptionOverrideResId values instead. Only DESMUME and MELONDS enable
 * showFullScreenOption; supportsRightAnalog is true just for N64, PSX_DUALSHOCK and PSP, and
 * supportsDPadKeys just for J2ME and PS2_DUAL_ANALOG.
 */
val controllerSpecs: List<ControllerSpec> = listOf(
    ControllerSpec(
        controllerId = TouchControllerID.J2ME,
        labelResId = StringIds.j2meLabel,
        descriptionResId = StringIds.j2meDescription,
        iconResId = DrawableIds.j2meIcon,
        showFullScreenOption = false,
        supportsRightAnalog = false,
        supportsDPadKeys = true
    ), ControllerSpec(
        controllerId = TouchControllerID.GB,
        labelResId = StringIds.gbLabel,
        descriptionResId = StringIds.gbDescription,
        iconResId = DrawableIds.gbIcon,
        showFullScreenOption = false,
        supportsRightAnalog = false,
        supportsDPadKeys = false
    ), ControllerSpec(
        controllerId = TouchControllerID.GBC,
        labelResId = StringIds.gbcLabel,
        descriptionResId = StringIds.gbcDescription,
        iconResId = DrawableIds.gbcIcon,
        showFullScreenOption = false,
        supportsRightAnalog = false,
        supportsDPadKeys = false
    ), ControllerSpec(
        controllerId = TouchControllerID.GBA,
        labelResId = StringIds.gbaLabel,
        descriptionResId = StringIds.gbaDescription,
        iconResId = DrawableIds.gbaIcon,
        showFullScreenOption = false,
        supportsRightAnalog = false,
        supportsDPadKeys = false
    ), ControllerSpec(
        controllerId = TouchControllerID.GG,
        labelResId = StringIds.ggLabel,
        descriptionResId = StringIds.ggDescription,
        iconResId = DrawableIds.ggIcon,
        showFullScreenOption = false,
        supportsRightAnalog = false,
        supportsDPadKeys = false
    ), ControllerSpec(
        controllerId = TouchControllerID.NES,
        labelResId = StringIds.nesLabel,
        descriptionResId = StringIds.nesDescription,
        iconResId = DrawableIds.nesIcon,
        showFullScreenOption = false,
        supportsRightAnalog = false,
        supportsDPadKeys = false
    ), ControllerSpec(
        controllerId = TouchControllerID.PICO,
        labelResId = StringIds.picoLabel,
        descriptionResId = StringIds.picoDescription,
        iconResId = DrawableIds.picoIcon,
        showFullScreenOption = false,
        supportsRightAnalog = false,
        supportsDPadKeys = false
    ), ControllerSpec(
        controllerId = TouchControllerID.SNES,
        labelResId = StringIds.snesLabel,
        descriptionResId = StringIds.snesDescription,
        iconResId = DrawableIds.snesIcon,
        showFullScreenOption = false,
        supportsRightAnalog = false,
        supportsDPadKeys = false
    ), ControllerSpec(
        controllerId = TouchControllerID.SMS,
        labelResId = StringIds.smsLabel,
        descriptionResId = StringIds.smsDescription,
        iconResId = DrawableIds.smsIcon,
        showFullScreenOption = false,
        supportsRightAnalog = false,
        supportsDPadKeys = false
    ), ControllerSpec(
        controllerId = TouchControllerID.GENESIS_3,
        labelResId = StringIds.genesisLabel,
        descriptionResId = StringIds.genesisDescription,
        iconResId = DrawableIds.genesisIcon,
        showFullScreenOption = false,
        supportsRightAnalog = false,
        supportsDPadKeys = false,
        labelOverrideResId = StringIds.genesis3LabelOverride,
        descriptionOverrideResId = StringIds.genesis3DescriptionOverride
    ), ControllerSpec(
        controllerId = TouchControllerID.GENESIS_6,
        labelResId = StringIds.genesisLabel,
        descriptionResId = StringIds.genesisDescription,
        iconResId = DrawableIds.genesisIcon,
        showFullScreenOption = false,
        supportsRightAnalog = false,
        supportsDPadKeys = false,
        labelOverrideResId = StringIds.genesis6LabelOverride,
        descriptionOverrideResId = StringIds.genesis6DescriptionOverride
    ), ControllerSpec(
        controllerId = TouchControllerID.SATURN,
        labelResId = StringIds.saturnLabel,
        descriptionResId = StringIds.saturnDescription,
        iconResId = DrawableIds.saturnIcon,
        showFullScreenOption = false,
        supportsRightAnalog = false,
        supportsDPadKeys = false
    ), ControllerSpec(
        controllerId = TouchControllerID.N64,
        labelResId = StringIds.n64Label,
        descriptionResId = StringIds.n64Description,
        iconResId = DrawableIds.n64Icon,
        showFullScreenOption = false,
        supportsRightAnalog = true,
        supportsDPadKeys = false
    ), ControllerSpec(
        controllerId = TouchControllerID.PSX,
        labelResId = StringIds.psxLabel,
        descriptionResId = StringIds.psxDescription,
        iconResId = DrawableIds.psxIcon,
        showFullScreenOption = false,
        supportsRightAnalog = false,
        supportsDPadKeys = false,
        labelOverrideResId = StringIds.psxLabelOverride,
        descriptionOverrideResId = StringIds.psxDescriptionOverride
    ), ControllerSpec(
        controllerId = TouchControllerID.PSX_DUALSHOCK,
        labelResId = StringIds.psxLabel,
        descriptionResId = StringIds.psxDescription,
        iconResId = DrawableIds.psxIcon,
        showFullScreenOption = false,
        supportsRightAnalog = true,
        supportsDPadKeys = false,
        labelOverrideResId = StringIds.psxDualShockLabelOverride,
        descriptionOverrideResId = StringIds.psxDualShockDescriptionOverride
    ), ControllerSpec(
        controllerId = TouchControllerID.PSP,
        labelResId = StringIds.pspLabel,
        descriptionResId = StringIds.pspDescription,
        iconResId = DrawableIds.pspIcon,
        showFullScreenOption = false,
        supportsRightAnalog = true,
        supportsDPadKeys = false
    ), ControllerSpec(
        controllerId = TouchControllerID.DREAMCAST,
        labelResId = ResourceIds.dreamcastLabel,
        descriptionResId = ResourceIds.dreamcastDescription,
        iconResId = DrawableIds.dreamcastIcon,
        showFullScreenOption = false,
        supportsRightAnalog = false,
        supportsDPadKeys = false
    ), ControllerSpec(
        controllerId = TouchControllerID.PS2_DUAL_ANALOG,
        labelResId = StringIds.ps2Label,
        descriptionResId = StringIds.ps2Description,
        iconResId = DrawableIds.ps2Icon,
        showFullScreenOption = false,
        supportsRightAnalog = false,
        supportsDPadKeys = true,
        labelOverrideResId = ResourceIds.ps2DualAnalogOverride,
        descriptionOverrideResId = ResourceIds.ps2DualAnalogOverride
    ), ControllerSpec(
        controllerId = TouchControllerID.ARCADE_4,
        labelResId = StringIds.arcadeLabel,
        descriptionResId = StringIds.arcadeDescription,
        iconResId = DrawableIds.arcadeIcon,
        showFullScreenOption = false,
        supportsRightAnalog = false,
        supportsDPadKeys = false,
        labelOverrideResId = StringIds.arcade4LabelOverride,
        descriptionOverrideResId = StringIds.arcade4DescriptionOverride
    ), ControllerSpec(
        controllerId = TouchControllerID.ARCADE_6,
        labelResId = StringIds.arcadeLabel,
        descriptionResId = StringIds.arcadeDescription,
        iconResId = DrawableIds.arcadeIcon,
        showFullScreenOption = false,
        supportsRightAnalog = false,
        supportsDPadKeys = false,
        labelOverrideResId = StringIds.arcade6LabelOverride,
        descriptionOverrideResId = StringIds.arcade6DescriptionOverride
    ), ControllerSpec(
        controllerId = TouchControllerID.DESMUME,
        labelResId = ResourceIds.desmumeLabel,
        descriptionResId = ResourceIds.desmumeDescription,
        iconResId = DrawableIds.dsIcon,
        showFullScreenOption = true,
        supportsRightAnalog = false,
        supportsDPadKeys = false,
        labelOverrideResId = StringIds.dsLabelOverride,
        descriptionOverrideResId = StringIds.dsDescriptionOverride
    ), ControllerSpec(
        controllerId = TouchControllerID.MELONDS,
        labelResId = ResourceIds.melonDsLabel,
        descriptionResId = ResourceIds.melonDsDescription,
        iconResId = DrawableIds.dsIcon,
        showFullScreenOption = true,
        supportsRightAnalog = false,
        supportsDPadKeys = false,
        labelOverrideResId = StringIds.dsLabelOverride,
        descriptionOverrideResId = StringIds.dsDescriptionOverride
    ), ControllerSpec(
        controllerId = TouchControllerID.ATARI2600,
        labelResId = StringIds.atari2600Label,
        descriptionResId = StringIds.atari2600Description,
        iconResId = DrawableIds.atari2600Icon,
        showFullScreenOption = false,
        supportsRightAnalog = false,
        supportsDPadKeys = false
    ), ControllerSpec(
        controllerId = TouchControllerID.ATARI7800,
        labelResId = StringIds.atari7800Label,
        descriptionResId = StringIds.atari7800Description,
        iconResId = DrawableIds.atari7800Icon,
        showFullScreenOption = false,
        supportsRightAnalog = false,
        supportsDPadKeys = false
    ), ControllerSpec(
        controllerId = TouchControllerID.LYNX,
        labelResId = StringIds.lynxLabel,
        descriptionResId = StringIds.lynxDescription,
        iconResId = DrawableIds.lynxIcon,
        showFullScreenOption = false,
        supportsRightAnalog = false,
        supportsDPadKeys = false
    ), ControllerSpec(
        controllerId = TouchControllerID.WS_LANDSCAPE,
        labelResId = StringIds.wonderSwanLabel,
        descriptionResId = StringIds.wonderSwanDescription,
        iconResId = DrawableIds.wsLandscapeIcon,
        showFullScreenOption = false,
        supportsRightAnalog = false,
        supportsDPadKeys = false,
        labelOverrideResId = StringIds.wsLandscapeLabelOverride,
        descriptionOverrideResId = StringIds.wsLandscapeDescriptionOverride
    ), ControllerSpec(
        controllerId = TouchControllerID.WS_PORTRAIT,
        labelResId = StringIds.wonderSwanLabel,
        descriptionResId = StringIds.wonderSwanDescription,
        iconResId = DrawableIds.wsPortraitIcon,
        showFullScreenOption = false,
        supportsRightAnalog = false,
        supportsDPadKeys = false,
        labelOverrideResId = StringIds.wsPortraitLabelOverride,
        descriptionOverrideResId = StringIds.wsPortraitDescriptionOverride
    )
)
/**
 * Scans controllerSpecs in order and returns the first spec whose controllerId equals id, or null
 * when none does; PS2_DIGITAL and PS2_SINGLE_ANALOG, for example, have no entry and give null.
 */
fun findSpec(id: TouchControllerID): ControllerSpec? = controllerSpecs.find { it.controllerId == id }
/**
 * Each group is symmetric: every member maps to the whole group, itself included, in the same
 * order, so a lookup from any member yields the same list. Adding a controller to a group means
 * adding its id to every member's list and also adding a key for it.
 */
val compatibleControllers: Map<TouchControllerID, List<TouchControllerID>> = mapOf(
    TouchControllerID.GENESIS_3 to listOf(TouchControllerID.GENESIS_3, TouchControllerID.GENESIS_6),
    TouchControllerID.GENESIS_6 to listOf(TouchControllerID.GENESIS_3, TouchControllerID.GENESIS_6),
    TouchControllerID.PSX to listOf(TouchControllerID.PSX, TouchControllerID.PSX_DUALSHOCK),
    TouchControllerID.PSX_DUALSHOCK to listOf(TouchControllerID.PSX, TouchControllerID.PSX_DUALSHOCK),
    TouchControllerID.PS2_DIGITAL to listOf(TouchControllerID.PS2_DIGITAL, TouchControllerID.PS2_SINGLE_ANALOG, TouchControllerID.PS2_DUAL_ANALOG),
    TouchControllerID.PS2_SINGLE_ANALOG to listOf(TouchControllerID.PS2_DIGITAL, TouchControllerID.PS2_SINGLE_ANALOG, TouchControllerID.PS2_DUAL_ANALOG),
    TouchControllerID.PS2_DUAL_ANALOG to listOf(TouchControllerID.PS2_DIGITAL, TouchControllerID.PS2_SINGLE_ANALOG, TouchControllerID.PS2_DUAL_ANALOG),
    TouchControllerID.ARCADE_4 to listOf(TouchControllerID.ARCADE_4, TouchControllerID.ARCADE_6),
    TouchControllerID.ARCADE_6 to listOf(TouchControllerID.ARCADE_4, TouchControllerID.ARCADE_6)
)
/**
 * Returns the specs of id's group in the group's listed order, or just id's own spec when id has
 * no group. Worked cases: GENESIS_6 gives [GENESIS_3 spec, GENESIS_6 spec]; NES gives [NES spec];
 * an id with neither a group nor a spec gives an empty list, never null.
 */
fun findCompatibleSpecs(id: TouchControllerID): List<ControllerSpec> {
    val compatibleIds = compatibleControllers[id]
    // mapNotNull drops group members that have no spec, so any of the three PS2 ids yields only
    // the PS2_DUAL_ANALOG spec. The elvis fallback runs only when the map has no key for id, not
    // when the mapped list turns out empty.
    return compatibleIds
        ?.mapNotNull { findSpec(it) }
        ?: listOfNotNull(findSpec(id))
}
/**
 * Classifies by id alone and never consults the spec flags, so N64 and PSP fall to DIGITAL even
 * though their specs set supportsRightAnalog.
 */
fun layoutTypeOf(controllerId: TouchControllerID): ControlLayoutType = when (controllerId) {
    // GENESIS_6, ARCADE_6 and SATURN get EXTENDED, while GENESIS_3 and ARCADE_4 from the same
    // compatibility groups fall to DIGITAL, so members of one group can differ in layout type.
    TouchControllerID.GENESIS_6,
    TouchControllerID.ARCADE_6,
    TouchControllerID.SATURN -> ControlLayoutType.EXTENDED

    // PS2_DIGITAL is not listed, so within the PS2 group two ids are ANALOG and one is DIGITAL;
    // likewise PSX_DUALSHOCK is ANALOG while PSX is DIGITAL.
    TouchControllerID.PSX_DUALSHOCK,
    TouchControllerID.PS2_SINGLE_ANALOG,
    TouchControllerID.PS2_DUAL_ANALOG -> ControlLayoutType.ANALOG

    else -> ControlLayoutType.DIGITAL
}
/**
 * Matches on the enum's ordinal rather than its constants, so the result depends on
 * TouchControllerID's declaration order: inserting, removing or reordering constants there changes
 * which ids receive which icon, with no compile error. These icons come from SystemCatalog, apart
 * from each spec's own iconResId, and any ordinal not listed yields null.
 */
fun controllerIconResId(id: TouchControllerID): Int? {
    // Branches are keyed by the TouchControllerID ordinal
    return when (id.ordinal) {
        // The seven ordinals are distinct, so the order of the branches has no effect; adding a
        // case means adding the matching ordinal, not a constant name.
        9 -> SystemCatalog.genesis.iconResId
        19 -> SystemCatalog.psx.iconResId
        20 -> SystemCatalog.ps2.iconResId
        25 -> SystemCatalog.psp.iconResId
        18 -> SystemCatalog.n64.iconResId
        8 -> SystemCatalog.saturn.iconResId
        24 -> SystemCatalog.dreamcast.iconResId
        else -> null
    }
}
