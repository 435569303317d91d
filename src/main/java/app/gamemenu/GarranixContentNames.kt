package app.gamemenu

import org.garranix.garranix.GarranixMenuBridge

// The names GarranixGameMenuContentModel and GarranixSettingContentSource give the PSP menu's types.
typealias MemoryStickSlotContentSource = GarranixSaveSlotEntry
typealias GameMenuOperation = StateOperation
typealias SettingCategory = GarranixSettingSectionModel
typealias SettingKind = GarranixMenuBridge.SettingKind
/** A setting's choice is its value as text (SettingContentSource.choices). */
typealias SettingChoiceContentSource = String
