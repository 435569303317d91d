/*
 * Holds the settings screen's icons, titles and info texts as parameterless composable lambdas
 * kept in vals of one object, so each lambda is created once when the object initializes and the
 * same instance is passed to every slot that uses it. Most entries resolve a string resource
 * inside the lambda, so lookup happens at composition and follows the current configuration, while
 * a few show literal text. Two lambdas in ColumnScope build accordion contents by pairing
 * remembered preference state with switches and a slider, using the entries above as their title,
 * subtitle and icon slots. The closing block gives these entries the names the screen reads, by
 * reference rather than by copying.
 */
package app.directory.ui

import app.resources.AppConstants
import androidx.compose.ui.res.stringResource
import androidx.compose.material3.Text
import app.query2.ResourceIds
import app.ui.settings.rememberBooleanPreference
import app.ui.settings.rememberIntPreference
import app.ui.settings.rememberToggleState
import app.ui.settings.settingsInfoBubble
import app.ui.settings.settingsSlider
import app.ui.settings.settingsSwitch
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.ColumnScope

/**
 * Composable lambdas for SettingsScreen.
 * Each one is created once and shared by every use.
 */
object SettingsScreenComposables {

    /**
     * Icon entries pass an AppConstants value to SectionIcon and take no arguments, so every slot
     * that shares one of these instances draws the same icon.
     */
    val settingsIcon440: @Composable () -> Unit = @Composable { SectionIcon(AppConstants.icon440) }
    /**
     * Entries of this shape wrap their text in settingsInfoBubble, while the others use a bare
     * Text; that choice alone decides whether a slot shows as a bubble or as a plain title.
     * stringResource is called inside the lambda body, so nothing is resolved when the object is
     * created, only each time the lambda is composed.
     */
    val settingsLabel371: @Composable () -> Unit = @Composable { settingsInfoBubble(stringResource(ResourceIds.settingsInfo371)) }
    val settingsLabel215: @Composable () -> Unit = @Composable { settingsInfoBubble(stringResource(ResourceIds.settingsInfo215)) }
    val settingsLabel349: @Composable () -> Unit = @Composable { Text(stringResource(ResourceIds.settingsTitle349)) }
    val settingsLabel269: @Composable () -> Unit = @Composable { settingsInfoBubble(stringResource(ResourceIds.settingsInfo269)) }
    val settingsLabel316: @Composable () -> Unit = @Composable { Text(stringResource(ResourceIds.settingsTitle316)) }
    val settingsLabel497: @Composable () -> Unit = @Composable { Text(stringResource(ResourceIds.settingsTitle497)) }
    /**
     * settingsLabel602 reads settingsTitle528, the same resource as settingsLabel528 below, so the
     * two show identical text while remaining separate lambda instances; editing that one resource
     * changes both labels.
     */
    val settingsLabel602: @Composable () -> Unit = @Composable { Text(stringResource(ResourceIds.settingsTitle528)) }
    val settingsLabel256: @Composable () -> Unit = @Composable { settingsInfoBubble(stringResource(ResourceIds.settingsInfo256)) }

    val settingsIcon293: @Composable () -> Unit = @Composable { SectionIcon(AppConstants.icon293) }
    val settingsLabel487: @Composable () -> Unit = @Composable { Text(stringResource(ResourceIds.settingsTitle487)) }
    /**
     * Two strings are resolved separately and joined with a newline, so the bubble shows them on
     * two lines; if either resource is empty, a blank line is left in its place.
     */
    val settingsLabel404: @Composable () -> Unit = @Composable { settingsInfoBubble(stringResource(ResourceIds.settingsInfo404) + "\n" + stringResource(ResourceIds.settingsInfo404Detail)) }
    val settingsIcon370: @Composable () -> Unit = @Composable { SectionIcon(AppConstants.icon370) }
    val settingsLabel439: @Composable () -> Unit = @Composable { Text(stringResource(ResourceIds.settingsTitle439)) }
    val settingsLabel528: @Composable () -> Unit = @Composable { Text(stringResource(ResourceIds.settingsTitle528)) }
    val settingsLabel262: @Composable () -> Unit = @Composable { settingsInfoBubble(stringResource(ResourceIds.settingsInfo262)) }
    val settingsLabel668: @Composable () -> Unit = @Composable { Text(stringResource(ResourceIds.settingsTitle668)) }
    val settingsIcon240: @Composable () -> Unit = @Composable { SectionIcon(AppConstants.icon240) }
    val settingsIcon268: @Composable () -> Unit = @Composable { SectionIcon(AppConstants.icon268) }
    val settingsLabel292: @Composable () -> Unit = @Composable { Text(stringResource(ResourceIds.settingsTitle292)) }
    val settingsLabel351: @Composable () -> Unit = @Composable { settingsInfoBubble(stringResource(ResourceIds.settingsInfo351)) }
    val settingsLabel246: @Composable () -> Unit = @Composable { Text(stringResource(ResourceIds.settingsTitle246)) }
    val settingsLabel552: @Composable () -> Unit = @Composable { Text(stringResource(ResourceIds.settingsTitle552)) }
    val settingsIcon255: @Composable () -> Unit = @Composable { SectionIcon(AppConstants.icon255) }
    val settingsLabel306: @Composable () -> Unit = @Composable { Text(stringResource(ResourceIds.settingsTitle306)) }

    val settingsLabel362: @Composable () -> Unit = @Composable { Text(stringResource(ResourceIds.settingsTitle362)) }
    val settingsLabel260: @Composable () -> Unit = @Composable { Text(stringResource(ResourceIds.settingsTitle260)) }
    val settingsIcon342: @Composable () -> Unit = @Composable { SectionIcon(AppConstants.icon342) }
    /**
     * This info and the title in settingsLabel126 come from garvaRia resources rather than the
     * numbered settingsInfo and settingsTitle series. They become the subtitle and title of the
     * single switch in settingsToggle122.
     */
    val settingsLabel127: @Composable () -> Unit = @Composable { settingsInfoBubble(stringResource(ResourceIds.garvaRiaDiscoveryInfo)) }
    val settingsLabel341: @Composable () -> Unit = @Composable { Text(stringResource(ResourceIds.settingsTitle341)) }
    val settingsLabel237: @Composable () -> Unit = @Composable { Text(stringResource(ResourceIds.settingsTitle237)) }
    val settingsLabel363: @Composable () -> Unit = @Composable { settingsInfoBubble(stringResource(ResourceIds.settingsInfo363)) }
    val settingsIcon456: @Composable () -> Unit = @Composable { SectionIcon(AppConstants.icon456) }

    /**
     * The bubble text is a literal escaped string, not a resource, so it is shown exactly as
     * written whatever the locale, and editing string resources does not change it.
     */
    val settingsLabel424: @Composable () -> Unit = @Composable { settingsInfoBubble("\u0628\u0631\u0627\u06cc \u0647\u0645\u0647\u0654 \u0628\u0627\u0632\u06cc\u200c\u0647\u0627 \u0627\u0639\u0645\u0627\u0644 \u0645\u06cc\u200c\u0634\u0648\u062f\u060c \u062d\u0627\u0644\u062a HD \u0631\u0627 \u062c\u0627\u06cc\u06af\u0632\u06cc\u0646 \u0645\u06cc\u200c\u06a9\u0646\u062f \u0648 \u067e\u0633\u200c\u0632\u0645\u06cc\u0646\u0647\u0654 \u067e\u0648\u06cc\u0627 \u0631\u0627 \u062e\u0627\u0645\u0648\u0634 \u0645\u06cc\u200c\u06a9\u0646\u062f.") }
    val settingsLabel470: @Composable () -> Unit = @Composable { settingsInfoBubble(stringResource(ResourceIds.settingsInfo470)) }
    val settingsLabel482: @Composable () -> Unit = @Composable { Text(stringResource(ResourceIds.settingsTitle482)) }
    val settingsLabel326: @Composable () -> Unit = @Composable { Text(stringResource(ResourceIds.settingsTitle326)) }
    val settingsLabel416: @Composable () -> Unit = @Composable { settingsInfoBubble(stringResource(ResourceIds.settingsInfo416)) }
    val settingsLabel457: @Composable () -> Unit = @Composable { settingsInfoBubble(stringResource(ResourceIds.settingsInfo457)) }
    val settingsLabel455: @Composable () -> Unit = @Composable { Text(stringResource(ResourceIds.settingsTitle455)) }
    /**
     * settingsLabel614 reads settingsTitle552, the resource behind settingsLabel552, so these two
     * labels always show the same text.
     */
    val settingsLabel614: @Composable () -> Unit = @Composable { Text(stringResource(ResourceIds.settingsTitle552)) }
    val settingsLabel492: @Composable () -> Unit = @Composable { Text(stringResource(ResourceIds.settingsTitle492)) }
    val settingsLabel414: @Composable () -> Unit = @Composable { Text(stringResource(ResourceIds.settingsTitle414)) }
    val settingsIcon423: @Composable () -> Unit = @Composable { SectionIcon(AppConstants.icon423) }
    val settingsLabel401: @Composable () -> Unit = @Composable { Text(stringResource(ResourceIds.settingsTitle401)) }

    val settingsLabel126: @Composable () -> Unit = @Composable { Text(stringResource(ResourceIds.garvaRiaDiscoveryTitle)) }
    /**
     * Like settingsLabel424, this title is literal text rather than a resource lookup, so it does
     * not change with locale or with resource edits.
     */
    val settingsLabel421: @Composable () -> Unit = @Composable { Text("\u0638\u0627\u0647\u0631 \u062a\u0635\u0648\u06cc\u0631 \u0628\u0627\u0632\u06cc") }
    val settingsIcon214: @Composable () -> Unit = @Composable { SectionIcon(AppConstants.icon214) }
    val settingsLabel213: @Composable () -> Unit = @Composable { Text(stringResource(ResourceIds.settingsTitle213)) }
    val settingsLabel248: @Composable () -> Unit = @Composable { settingsInfoBubble(stringResource(ResourceIds.settingsInfo248)) }
    val settingsLabel369: @Composable () -> Unit = @Composable { Text(stringResource(ResourceIds.settingsTitle369)) }

    val settingsLabel311: @Composable () -> Unit = @Composable { Text(stringResource(ResourceIds.settingsTitle311)) }
    val settingsIcon402: @Composable () -> Unit = @Composable { SectionIcon(AppConstants.icon402) }
    val settingsLabel676: @Composable () -> Unit = @Composable { Text(stringResource(ResourceIds.settingsTitle676)) }
    val settingsLabel205: @Composable () -> Unit = @Composable { Text(stringResource(ResourceIds.settingsTitle205)) }
    val settingsLabel207: @Composable () -> Unit = @Composable { settingsInfoBubble(stringResource(ResourceIds.settingsInfo207)) }
    val settingsLabel540: @Composable () -> Unit = @Composable { Text(stringResource(ResourceIds.settingsTitle540)) }
    val settingsLabel343: @Composable () -> Unit = @Composable { settingsInfoBubble(stringResource(ResourceIds.settingsInfo343)) }
    /**
     * settingsLabel626 reads settingsTitle540, the resource also used by settingsLabel540, so the
     * pair shows one shared text.
     */
    val settingsLabel626: @Composable () -> Unit = @Composable { Text(stringResource(ResourceIds.settingsTitle540)) }
    val settingsIcon247: @Composable () -> Unit = @Composable { SectionIcon(AppConstants.icon247) }
    val settingsIcon415: @Composable () -> Unit = @Composable { SectionIcon(AppConstants.icon415) }
    val settingsLabel682: @Composable () -> Unit = @Composable { Text(stringResource(ResourceIds.settingsTitle682)) }
    val settingsIcon206: @Composable () -> Unit = @Composable { SectionIcon(AppConstants.icon206) }
    val settingsLabel321: @Composable () -> Unit = @Composable { Text(stringResource(ResourceIds.settingsTitle321)) }
    val settingsIcon188: @Composable () -> Unit = @Composable { SectionIcon(AppConstants.icon188) }
    val settingsLabel294: @Composable () -> Unit = @Composable { settingsInfoBubble(stringResource(ResourceIds.settingsInfo294)) }
    val settingsIcon350: @Composable () -> Unit = @Composable { SectionIcon(AppConstants.icon350) }
    val settingsLabel254: @Composable () -> Unit = @Composable { Text(stringResource(ResourceIds.settingsTitle254)) }
    val settingsLabel267: @Composable () -> Unit = @Composable { Text(stringResource(ResourceIds.settingsTitle267)) }
    val settingsLabel469: @Composable () -> Unit = @Composable { Text(stringResource(ResourceIds.settingsTitle469)) }
    val settingsIcon261: @Composable () -> Unit = @Composable { SectionIcon(AppConstants.icon261) }
    val settingsLabel186: @Composable () -> Unit = @Composable { Text(stringResource(ResourceIds.settingsTitle186)) }
    // Contents of the settings accordion groups.
    val settingsToggle122: @Composable ColumnScope.() -> Unit = {
        settingsSwitch(
            state = rememberToggleState(true, "lan_nearby_discovery_enabled"),
            title = settingsLabel126,
            subtitle = settingsLabel127,
            enabled = true,
        )
    }
    /**
     * The group composes four rows in order: two switches, a slider and a final switch. The first
     * two switches store their values under prefKey341 and prefKey349, both defaulting to true.
     * The slider's enabled flag is read from the second switch's state value, so turning that
     * switch off recomposes the group and disables the slider while keeping its stored number. The
     * slider gets a range of 0 to 100 with 99 steps, which gives 99 inner stops plus the two ends,
     * 101 positions spaced 1 apart, and a default of 50. Its key is passed as the resolved text of
     * prefKey362, while the boolean preferences receive the ResourceIds value itself.
     */
    val settingsGroup339: @Composable ColumnScope.() -> Unit = {
        val slowDeviceEnabledState = rememberBooleanPreference(ResourceIds.prefKey341, true)
        settingsSwitch(
            state = slowDeviceEnabledState,
            icon = settingsIcon342,
            title = settingsLabel341,
            subtitle = settingsLabel343,
            enabled = true,
        )
        val slowModeEnabledState = rememberBooleanPreference(ResourceIds.prefKey349, true)
        settingsSwitch(
            state = slowModeEnabledState,
            icon = settingsIcon350,
            title = settingsLabel349,
            subtitle = settingsLabel351,
            enabled = true,
        )
        val slowDelayEnabled = slowModeEnabledState.value
        settingsSlider(
            state = rememberIntPreference(stringResource(ResourceIds.prefKey362), 50),
            steps = 99,
            enabled = slowDelayEnabled,
            valueRange = 0f..100f,
            title = settingsLabel362,
            subtitle = settingsLabel363,
        )
        // The state is read here, but its result is not used.
        rememberBooleanPreference(ResourceIds.prefKeyPreloaded, false)
        settingsSwitch(
            state = rememberBooleanPreference(ResourceIds.prefKey369, false),
            icon = settingsIcon370,
            title = settingsLabel369,
            subtitle = settingsLabel371,
            enabled = true,
        )
    }

    // The names SettingsScreen reads, each the entry above that stands at its place in the screen:
    // the network list (186-188), the advanced links (205-215), the input group (237-269),
    // autosave (292-326), display (401-497), then the DS (528-552) and PSP (602-626) launch labels,
    // whose texts the two groups share.
    val generalSettingsContent = settingsToggle122
    /**
     * Assigning a lambda to a val copies only the reference, so audioHapticsContent and
     * settingsGroup339 are one object and render the same rows.
     */
    val audioHapticsContent = settingsGroup339
    /**
     * Object properties initialize in declaration order, so each alias reads an entry that is
     * already set. An alias moved above the entry it names would capture an uninitialized value.
     * The lambdas above are different: they read other entries only when invoked, which is after
     * initialization.
     */
    val networkTrafficTitle = settingsLabel186
    val networkTrafficIcon = settingsIcon188
    val advancedSettingsTitle = settingsLabel205
    val advancedSettingsIcon = settingsIcon206
    val advancedSettingsDescription = settingsLabel207
    val advancedSecondaryTitle = settingsLabel213
    val advancedSecondaryIcon = settingsIcon214
    val advancedSecondaryDescription = settingsLabel215
    val controllerTypeTitle = settingsLabel237
    val controllerTypeIcon = settingsIcon240
    val hideDpadTitle = settingsLabel246
    val hideDpadIcon = settingsIcon247
    val hideDpadDescription = settingsLabel248
    val swapCrossTriangleTitle = settingsLabel254
    val swapCrossTriangleIcon = settingsIcon255
    val swapCrossTriangleDescription = settingsLabel256
    val inputPrimaryTitle = settingsLabel260
    val inputPrimaryIcon = settingsIcon261
    val inputPrimaryDescription = settingsLabel262
    val inputSecondaryTitle = settingsLabel267
    val inputSecondaryIcon = settingsIcon268
    val inputSecondaryDescription = settingsLabel269
    val autosaveTitle = settingsLabel292
    val autosaveIcon = settingsIcon293
    val autosaveDescription = settingsLabel294
    /**
     * The five labels from here through enableEbootRecoveryLabel are plain Text titles, with no
     * icon or bubble of their own.
     */
    val reloadGameInfoLabel = settingsLabel306
    val autoWriteLabel = settingsLabel311
    val writeOnHomeLabel = settingsLabel316
    val maskHomeButtonLabel = settingsLabel321
    val enableEbootRecoveryLabel = settingsLabel326
    val settingShaderTitle = settingsLabel401
    val settingShaderIcon = settingsIcon402
    val settingShaderDescription = settingsLabel404
    val useSmoothingTitle = settingsLabel414
    val useSmoothingIcon = settingsIcon415
    val useSmoothingDescription = settingsLabel416
    /**
     * These two names resolve to settingsLabel421 and settingsLabel424, the two entries holding
     * literal text, so the shader picker's title and description are the slots that stay the same
     * across locales.
     */
    val shaderPickerTitle = settingsLabel421
    val shaderPickerIcon = settingsIcon423
    val shaderPickerDescription = settingsLabel424
    val hideOverlaysTitle = settingsLabel439
    /**
     * Unlike the other names in this block, this one builds its own lambda instead of aliasing an
     * entry above. It is the only place that shows this resource.
     */
    val hideOverlaysDescription: @Composable () -> Unit = @Composable { settingsInfoBubble(stringResource(ResourceIds.hide_overlays_description)) }
    val showFpsTitle = settingsLabel455
    val showFpsIcon = settingsIcon456
    val showFpsDescription = settingsLabel457
    /**
     * The slider's title and description are followed by four detail labels mapped in ascending
     * order to 482, 487, 492 and 497, even though 487 is declared among the second group of
     * entries above.
     */
    val fpsSliderTitle = settingsLabel469
    val fpsSliderDescription = settingsLabel470
    val fpsFirstDetailLabel = settingsLabel482
    val fpsSecondDetailLabel = settingsLabel487
    val fpsThirdDetailLabel = settingsLabel492
    val fpsFourthDetailLabel = settingsLabel497
    val dsAskLabel = settingsLabel528
    val dsNewLabel = settingsLabel540
    val dsOldLabel = settingsLabel552
    /**
     * The DS and PSP groups list their old and new labels in opposite order, yet the texts still
     * line up. Both ask labels show settingsTitle528, dsNewLabel and pspNewLabel both show
     * settingsTitle540, and dsOldLabel and pspOldLabel both show settingsTitle552.
     */
    val pspAskLabel = settingsLabel602
    val pspOldLabel = settingsLabel614
    val pspNewLabel = settingsLabel626
}
