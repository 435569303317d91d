/*
 * Builds the in-game menu for the embedded PS2 emulator as a Compose screen with several pages,
 * chosen by one `page` state: a main page of sections (game actions and settings groups), save and
 * load slot pages, and a disc-change page. Settings are read once from the emulator's preferences
 * into a map of shown string values. Each edit updates that map for display and queues a (shown,
 * stored) pair in `pendingWrites`. The resume, reset, controls and exit paths all go through
 * `finish`, which flushes the queued writes plus gamepad binding settings before passing an action
 * string to `onBack`. Slot lists and disc swaps run on `ioDispatcher`, and save/load stay disabled
 * until the game reports ready.
 */
package com.mellemex.uturn.app.mobile.feature.gamemenu

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource

import com.mellemex.uturn.ps2.Ps2DiscSessionBridge
import com.mellemex.uturn.ps2.Ps2Embedded

import app.endpoint.EndpointUrls2 as AppConfig

import app.input.binding.GamepadBindings

import disc.DiscSwapper

import icons.Drawables

import java.text.DateFormat
import java.util.Date

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import strings.Strings

import app.gamemenu.Ps2ListSetting as ChoiceSetting
import app.gamemenu.retroConfirmDialog as ConfirmDialog
import ui.MenuPage
import app.gamemenu.MenuSection
import app.gamemenu.Ps2RectSetting as MultiKeySetting
import app.gamemenu.Ps2IntSetting as NumberSetting
import app.gamemenu.Ps2OptimizationContent as OptimizationSettingsSection
import app.gamemenu.GarranixSaveSlotEntry as SaveSlot
import app.gamemenu.SettingsNode as SettingDefinition
import app.gamemenu.Ps2SettingsSection as SettingGroup
import app.gamemenu.Ps2ActionSetting as SettingHeader
import app.gamemenu.drawSettingsPanelContent as SettingsList
import app.gamemenu.Ps2FloatSetting as SliderSetting
import app.gamemenu.Ps2ToggleSetting as SwitchSetting
import app.gamemenu.readEditorKeys as additionalSettingKeys
import app.gamemenu.emulationSettings as advancedSettings
import app.gamemenu.audioSettings
import app.gamemenu.touchscreenSettings as controllerSettings
import app.gamemenu.GsSettingsPages.buildPages as graphicsSettings
import app.gamemenu.optimizationSettings
import app.gamemenu.getRenderer as rendererFromSettings
import app.gamemenu.buildRendererSettings as settingsForRenderer
import app.gamemenu.buildTierSettings as settingsForTier
import app.gamemenu.supportsVulkan as supportsAdvancedGraphics
import app.gamemenu.interfaceSettings as systemSettings
import app.gamemenu.findMatchingTier as tierFromSettings

import xyz.calvevia.android.NativeLibrary
import com.mellemex.uturn.app.mobile.feature.gamemenu.GameMenuSections as SectionedMenu
import com.mellemex.uturn.app.mobile.feature.gamemenu.RetroGarranixSaveLoadScreen as SaveSlotsScreen

/**
 * `onBack` receives one of "resume", "edit_controls", "reset" or "exit", and only after the
 * settings flush. `gameReady` only seeds the readiness state, while `resumeRequest` closes the
 * menu whenever it changes to a positive value.
 */
@Composable
public fun renderEmbeddedMenu(
	gameReady: Boolean,
	resumeRequest: Int,
	ioDispatcher: CoroutineDispatcher,
	discSwapper: DiscSwapper,
	onBack: (action: String) -> Unit,
): Unit {
	val context = LocalContext.current
	// Computed once per context; it chooses which graphics pages are built and is also handed to
	// the optimization section.
	val advancedGraphics = remember(context) { supportsAdvancedGraphics(context) }
	// Index into `sections` on the main page. It is remembered outside the page switch, so
	// returning from a sub-page keeps the same section selected.
	var selectedSection by remember { mutableStateOf(0) }
	var page by remember { mutableStateOf(MenuPage.MAIN) }
	var saveSlots by remember { mutableStateOf(emptyList<SaveSlot>()) }
	var slotsLoading by remember { mutableStateOf(false) }
	// Key to displayed value for every known setting. Renderer and tier are derived from this map,
	// not read from preferences.
	var settings by remember { mutableStateOf(emptyMap<String, String>()) }
	// A later edit of the same key replaces the earlier pair, so only the last value per key is
	// written.
	var pendingWrites by remember { mutableStateOf(emptyMap<String, Pair<String, String>>()) }
	// Stays false until `loadSettings` has run; every settings list and the optimization section
	// receive it.
	var settingsLoaded by remember { mutableStateOf(false) }
	var showResetDialog by remember { mutableStateOf(false) }
	// A null snapshot hides the change-disc item. The snapshot is retaken when the disc page opens
	// and after a failed swap.
	var discSession by remember { mutableStateOf(Ps2DiscSessionBridge.snapshot()) }
	var discError by remember { mutableStateOf<String?>(null) }
	var discSwitching by remember { mutableStateOf(false) }
	val scope = rememberCoroutineScope()
	val optimizationDefs = remember { optimizationSettings() }
	val systemDefs = remember { systemSettings() }
	val graphicsDefs = remember(advancedGraphics) { graphicsSettings(advancedGraphics) }
	val audioDefs = remember { audioSettings() }
	val controllerDefs = remember { controllerSettings() }
	val advancedDefs = remember { advancedSettings() }
	// The combined list feeds `readSettings`, so every key defined in any section gets a value in
	// `settings`.
	val allDefs = remember {
		optimizationDefs + systemDefs + graphicsDefs + audioDefs + controllerDefs + advancedDefs
	}

	fun loadSettings() {
		// Any exception while reading leaves the map empty, but `settingsLoaded` still becomes
		// true.
		settings = runCatching { readSettings(context, allDefs) }.getOrDefault(emptyMap())
		settingsLoaded = true
	}

	// Shown value goes into the settings map, the pair (shown value, stored value) is queued for writing.
	fun updateSetting(key: String, value: String, write: String) {
		// A fresh map is assigned instead of mutating in place, because the state change is seen
		// only through the assignment.
		val updated = settings.toMutableMap()
		updated[key] = value
		settings = updated
		val writes = pendingWrites.toMutableMap()
		writes[key] = value to write
		pendingWrites = writes
	}

	// Batch form of `updateSetting`, used by the renderer and tier presets. An empty batch returns
	// before touching either state.
	fun applySettings(updates: Map<String, Pair<String, String>>) {
		if (updates.isEmpty()) {
			return
		}
		val updated = settings.toMutableMap()
		for ((key, pair) in updates) {
			updated[key] = pair.first
		}
		settings = updated
		val writes = pendingWrites.toMutableMap()
		writes.putAll(updates)
		pendingWrites = writes
	}

	fun flushPendingWrites() {
		// The queue is copied and cleared before applying, so it is empty even if applying throws.
		// Binding entries are added last and override any queued key of the same name. Any
		// exception is swallowed and those writes are dropped.
		val writes = LinkedHashMap(pendingWrites)
		pendingWrites = emptyMap()
		runCatching {
			writes.putAll(GamepadBindings.instance.buildSettings(context))
			Ps2Embedded.applySettingsWrites(context, writes)
		}
	}

	// This is the only place queued writes are flushed. The flush runs before `onBack`, so the
	// emulator has the settings when control leaves the menu.
	fun finish(action: String) {
		flushPendingWrites()
		onBack(action)
	}

	fun resume() {
		finish("resume")
	}

	// Runs once on first composition, in the effect's coroutine, without switching dispatcher.
	LaunchedEffect(Unit) {
		loadSettings()
	}
	// Keyed on `page`, so every visit to the save or load page rereads the slot files on the IO
	// dispatcher.
	LaunchedEffect(page) {
		if (page == MenuPage.SAVE || page == MenuPage.LOAD) {
			slotsLoading = true
			saveSlots = withContext(ioDispatcher) { listSaveSlots() }
			slotsLoading = false
		}
	}
	// The initial value 0 does nothing; each later positive value triggers one resume.
	LaunchedEffect(resumeRequest) {
		if (resumeRequest > 0) {
			resume()
		}
	}
	// Back on the main page resumes the game, flushing writes on the way; on any sub-page it only
	// returns to the main page.
	BackHandler {
		when (page) {
			MenuPage.MAIN -> resume()
			else -> page = MenuPage.MAIN
		}
	}

	if (showResetDialog) {
		ConfirmDialog(
			stringResource(Strings.resetSettings),
			stringResource(Strings.resetSettingsMessage),
			stringResource(Strings.confirm),
			stringResource(Strings.cancel),
			{
				// Queued edits are dropped before the reset, so `finish` then writes only the
				// gamepad binding settings on top of the restored defaults.
				showResetDialog = false
				pendingWrites = emptyMap()
				runCatching { Ps2Embedded.resetDefaultSettings(context) }
				finish("resume")
			},
			{ showResetDialog = false },
			true,
		)
	}

	// If the caller or the emulator already reports ready, the polling loop below never iterates.
	var isReady by remember { mutableStateOf(gameReady || Ps2Embedded.isGameReady()) }
	// Polls the emulator until the running game reports itself as ready.
	LaunchedEffect(Unit) {
		while (!isReady) {
			delay(500L)
			isReady = Ps2Embedded.isGameReady()
		}
	}

	// Derived on every recomposition, so a preset applied through `applySettings` shows
	// immediately.
	val renderer = rendererFromSettings(settings)
	val tier = tierFromSettings(settings)

	// Rebuilt on each composition. `listOfNotNull` drops the change-disc item when there is no
	// disc session.
	val sections = listOf(
		MenuSection(
			id = "menu",
			title = stringResource(Strings.menuTitle),
			iconRes = Drawables.menu,
			items = listOfNotNull(
				MenuItem(
					id = "back",
					label = stringResource(Strings.resumeGame),
					iconRes = Drawables.resume,
					kind = MenuItem.MenuItemKind.Action,
					onClick = { resume() },
					showChevron = false,
					emphasis = MenuItem.MenuItemEmphasis.Primary,
				),
				MenuItem(
					id = "save",
					label = stringResource(Strings.saveState),
					iconRes = Drawables.save,
					kind = MenuItem.MenuItemKind.Choice,
					enabled = isReady,
					onClick = { page = MenuPage.SAVE },
					onDisabledClick = { showNotReadyToast(context) },
					descriptionRes = Strings.saveStateDescription,
					hint = Strings.gameNotReadyHint,
				),
				MenuItem(
					id = "load",
					label = stringResource(Strings.loadState),
					iconRes = Drawables.load,
					kind = MenuItem.MenuItemKind.Choice,
					enabled = isReady,
					onClick = { page = MenuPage.LOAD },
					onDisabledClick = { showNotReadyToast(context) },
					descriptionRes = Strings.loadStateDescription,
					hint = Strings.gameNotReadyHint,
				),
				discSession?.let { session ->
					MenuItem(
						id = "change_disc",
						label = stringResource(Strings.changeDisc),
						iconRes = Drawables.disc,
						kind = MenuItem.MenuItemKind.Choice,
						description = stringResource(Strings.discNumber, session.currentDisc.toString()),
						onClick = {
							discError = null
							discSession = Ps2DiscSessionBridge.snapshot()
							page = MenuPage.DISC
						},
						showChevron = false,
					)
				},
				MenuItem(
					id = "controls",
					label = stringResource(Strings.controls),
					iconRes = Drawables.controls,
					kind = MenuItem.MenuItemKind.Choice,
					onClick = { finish("edit_controls") },
					showChevron = false,
				),
				MenuItem(
					id = "reset_settings",
					label = stringResource(Strings.resetSettings),
					iconRes = Drawables.resetSettings,
					kind = MenuItem.MenuItemKind.Action,
					onClick = { showResetDialog = true },
					descriptionRes = Strings.resetSettingsDescription,
				),
				MenuItem(
					id = "reset",
					label = stringResource(Strings.resetGame),
					iconRes = Drawables.reset,
					kind = MenuItem.MenuItemKind.Action,
					onClick = { finish("reset") },
					descriptionRes = Strings.resetGameDescription,
				),
				MenuItem(
					id = "help",
					label = stringResource(Strings.help),
					iconRes = Drawables.help,
					kind = MenuItem.MenuItemKind.Action,
					onClick = {
						runCatching {
							// Any exception from starting the viewer, such as no activity able to
							// handle the intent, is swallowed and the menu stays open.
							context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig(context).ps2GuideUrl())))
						}
					},
					showChevron = false,
				),
				MenuItem(
					id = "exit",
					label = stringResource(Strings.exitGame),
					iconRes = Drawables.exit,
					kind = MenuItem.MenuItemKind.Action,
					onClick = { finish("exit") },
					showChevron = false,
					emphasis = MenuItem.MenuItemEmphasis.Danger,
				),
			),
		),
		MenuSection(
			id = "settings_optimization",
			title = stringResource(Strings.optimizationSettings),
			items = emptyList(),
			content = {
				OptimizationSettingsSection(
					settingsLoaded,
					advancedGraphics,
					renderer,
					tier,
					{ selected -> applySettings(settingsForRenderer(selected)) },
					{ selected -> applySettings(settingsForTier(selected, renderer)) },
				)
			},
			iconRes = Drawables.optimization,
		),
		MenuSection(
			id = "settings_system",
			title = stringResource(Strings.systemSettings),
			items = emptyList(),
			content = {
				SettingsList(systemDefs, settings, settingsLoaded, ::updateSetting)
			},
			iconRes = Drawables.system,
		),
		MenuSection(
			id = "settings_graphics",
			title = stringResource(Strings.graphicsSettings),
			items = emptyList(),
			content = {
				SettingsList(graphicsDefs, settings, settingsLoaded, ::updateSetting)
			},
			iconRes = Drawables.graphics,
		),
		MenuSection(
			id = "settings_audio",
			title = stringResource(Strings.audioSettings),
			items = emptyList(),
			content = {
				SettingsList(audioDefs, settings, settingsLoaded, ::updateSetting)
			},
			iconRes = Drawables.audio,
		),
		MenuSection(
			id = "settings_controller",
			title = stringResource(Strings.controllerSettings),
			items = emptyList(),
			content = {
				SettingsList(controllerDefs, settings, settingsLoaded, ::updateSetting) {
					// The controller list's extra action leaves the menu with "edit_controls",
					// flushing pending writes first.
					finish("edit_controls")
				}
			},
			iconRes = Drawables.controller,
		),
		MenuSection(
			id = "settings_advanced",
			title = stringResource(Strings.advancedSettings),
			items = emptyList(),
			content = {
				SettingsList(advancedDefs, settings, settingsLoaded, ::updateSetting)
			},
			iconRes = Drawables.advanced,
		),
	)

	when (page) {
		MenuPage.MAIN -> {
			SectionedMenu(sections, selectedSection, { index -> selectedSection = index })
		}

		MenuPage.SAVE -> {
			val title = stringResource(Strings.saveState)
			// Before the first read finishes the list is empty, so ten empty placeholder slots
			// keep the screen populated. On later visits the previous list shows until the reload
			// completes.
			var slots = saveSlots
			if (slots.isEmpty()) {
				slots = emptySaveSlots()
			}
			SaveSlotsScreen(
				title,
				slots,
				true,
				{ slot ->
					runCatching { NativeLibrary.saveStateSlot(slot + 1) }
					// The UI slot index is 0-based and the native slot is 1-based, so slot 0 saves
					// to native slot 1. A failed save is ignored and the menu resumes anyway.
					resume()
				},
				{ },
				{ page = MenuPage.MAIN },
				!slotsLoading,
				slotsLoading,
				if (slotsLoading) stringResource(Strings.loading) else null,
			)
		}

		MenuPage.LOAD -> {
			val title = stringResource(Strings.loadState)
			var slots = saveSlots
			if (slots.isEmpty()) {
				slots = emptySaveSlots()
			}
			SaveSlotsScreen(
				title,
				slots,
				false,
				{ },
				{ slot ->
					runCatching { NativeLibrary.loadStateSlot(slot + 1) }
					// Same index shift as saving: slot 3 loads native slot 4. A failed load is
					// ignored and the menu resumes.
					resume()
				},
				{ page = MenuPage.MAIN },
				!slotsLoading,
				slotsLoading,
				if (slotsLoading) stringResource(Strings.loading) else null,
			)
		}

		MenuPage.DISC -> {
			val discItems = buildList<MenuItem> {
				// A swap error, if present, appears first as a disabled row showing the message.
				discError?.let { message ->
					add(
						MenuItem(
							id = "disc_error",
							label = message,
							iconRes = Drawables.error,
							kind = MenuItem.MenuItemKind.Action,
							enabled = false,
						)
					)
				}
				discSession?.discs?.forEach { disc ->
					val title = stringResource(Strings.discNumber, disc.number.toString())
					// The current disc is labelled as current, an available disc gets no subtitle,
					// and any other disc is marked unavailable.
					val subtitle = when {
						disc.current -> stringResource(Strings.currentDisc)
						disc.available -> null
						else -> stringResource(Strings.discUnavailable)
					}
					// Only an available disc that is not the current one gets a click handler; all
					// others stay inert.
					val onClick: (() -> Unit)? = if (disc.available && !disc.current) {
						{
							// While a swap runs, `discSwitching` disables every disc row. The
							// swapper returns null on success, or an error key otherwise.
							scope.launch {
								discSwitching = true
								discError = null
								val errorKey = withContext(ioDispatcher) { discSwapper.swap(context, disc.number) }
								discSwitching = false
								if (errorKey != null) {
									discError = resolveErrorMessage(context, errorKey)
									// The snapshot is retaken after a failure so the rows reflect
									// the session as it now stands.
									discSession = Ps2DiscSessionBridge.snapshot()
								} else {
									// A successful swap leaves the menu through the normal resume
									// path.
									resume()
								}
							}
						}
					} else {
						null
					}
					add(
						MenuItem(
							id = "disc_" + disc.number,
							label = title,
							iconRes = Drawables.disc,
							kind = MenuItem.MenuItemKind.Choice,
							description = subtitle,
							enabled = disc.available && !disc.current && !discSwitching,
							onClick = onClick,
						)
					)
				}
			}
			val discSections = listOf(
				MenuSection(
					id = "discs",
					title = stringResource(Strings.changeDisc),
					items = discItems,
					iconRes = Drawables.disc,
				)
			)
			// There is one section, so the selection stays at 0 and selection changes are ignored.
			SectionedMenu(discSections, 0, { })
		}
	}
}

/**
 * Always returns ten entries with index 0..9, each checking native state file `index + 1`. A
 * missing or unreadable file gives `exists` false, no preview, an empty timestamp and 0 millis.
 */
internal fun listSaveSlots(): List<SaveSlot> {
	// Short date and time in the default locale, used for the timestamp text.
	val formatter = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)
	return (0 until 10).map { slot ->
		val file = runCatching { Ps2Embedded.stateFile(slot + 1) }.getOrNull()
		val hasSlot = file != null && file.isFile
		val preview = if (hasSlot && file != null) {
			// A failed screenshot read leaves `preview` null, but the slot still counts as
			// existing.
			runCatching { NativeLibrary.readSaveStateScreenshot(file.absolutePath) }.getOrNull()
		} else {
			null
		}
		val timestamp = if (hasSlot && file != null) {
			formatter.format(Date(file.lastModified()))
		} else {
			""
		}
		SaveSlot(
			index = slot,
			exists = hasSlot,
			preview = preview,
			description = "",
			timestamp = timestamp,
			dateMillis = if (hasSlot && file != null) file.lastModified() else 0L,
		)
	}
}

/**
 * Same ten-entry shape as `listSaveSlots`, with nothing present in any slot.
 */
private fun emptySaveSlots(): List<SaveSlot> = (0 until 10).map { slot ->
	SaveSlot(
		index = slot,
		exists = false,
		preview = null,
		description = "",
		timestamp = "",
		dateMillis = 0L,
	)
}

/**
 * Maps swap error keys to localized text. Any unknown key, including one not listed here, gets the
 * generic change-failed message.
 */
internal fun resolveErrorMessage(
	context: Context,
	key: String,
): String {
	val message = when (key) {
		"disc_missing" -> context.getString(Strings.errorDiscMissing)
		"disc_not_available" -> context.getString(Strings.errorDiscNotAvailable)
		"no_disc_session" -> context.getString(Strings.errorNoDiscSession)
		else -> context.getString(Strings.errorDiscChangeFailed)
	}
	return message
}

private fun readSettings(
	context: Context,
	settings: List<SettingDefinition>,
): Map<String, String> {
	// The whole preferences map is read once and shared by every lookup below.
	val all = Ps2Embedded.preferences(context).all
	val result = LinkedHashMap<String, String>()
	for (setting in settings) {
		collectSettingEntries(all, result, setting)
	}
	// Extra keys default to an empty string. A key also covered by a definition is written again
	// here, so if it is absent from preferences its definition default is replaced by "".
	for (key in additionalSettingKeys()) {
		putSettingValue(all, result, key, "")
	}
	return result
}

// Stored sets are joined line by line; keys missing from the preferences take the fallback.
private fun putSettingValue(
	stored: Map<String, *>,
	target: MutableMap<String, String>,
	key: String,
	fallback: String,
): Unit {
	val raw = stored[key]
	// For example, a stored set of "a" and "b" becomes "a\nb", in the set's iteration order.
	target[key] = when (raw) {
		null -> fallback
		is Set<*> -> raw.joinToString(separator = "\n") { item -> item.toString() }
		else -> raw.toString()
	}
}

private fun collectSettingEntries(
	stored: Map<String, *>,
	target: MutableMap<String, String>,
	node: SettingDefinition,
): Unit {
	// Walks the definition tree recursively. Groups only descend into their items, and each leaf
	// puts its stored value or its own default as a string.
	when (node) {
		is SettingGroup -> {
			for (child in node.items) {
				collectSettingEntries(stored, target, child)
			}
		}

		is SwitchSetting -> {
			putSettingValue(stored, target, node.key, node.defaultValue.toString())
		}

		is ChoiceSetting -> {
			putSettingValue(stored, target, node.key, node.defaultValue)
		}

		is SliderSetting -> {
			putSettingValue(stored, target, node.key, node.defaultValue.toString())
		}

		is NumberSetting -> {
			putSettingValue(stored, target, node.key, node.defaultValue.toString())
		}

		is MultiKeySetting -> {
			// Every key of a multi-key setting falls back to the same default string.
			for (key in node.keys) {
				putSettingValue(stored, target, key, node.defaultValue.toString())
			}
		}

		is SettingHeader -> return
	}
}

/**
 * Shown when a disabled save or load item is tapped before the game is ready.
 */
private fun showNotReadyToast(
	context: Context,
): Unit {
	Toast.makeText(context, context.getString(Strings.gameNotReady), Toast.LENGTH_SHORT).show()
}
