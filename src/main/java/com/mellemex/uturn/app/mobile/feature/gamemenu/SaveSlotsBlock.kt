/*
 * Exposes save-slot listing as a suspend call that forwards to listSaveSlots.
 */
package com.mellemex.uturn.app.mobile.feature.gamemenu

suspend fun saveSlotsBlock() = listSaveSlots()
