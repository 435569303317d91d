/*
 * Looks up the catalog id for one ROM key with a GraphQL query and navigates to that ROM's route
 * when a match is found. A missing match or a failed query is only logged.
 */
package com.mellemex.uturn.app.mobile.feature.main

import com.apollographql.apollo.api.present
import androidx.navigation.NavHostController
import com.apollographql.apollo.api.Optional
import java.util.concurrent.CancellationException
import kotlin.collections.joinToString
import app.query2.GetMissingRomsQuery
import app.launch.awaitResponse
import timber.log.Timber

internal suspend fun MainActivity.resolveCatalogRom(
    romKey: String,
    navController: NavHostController,
) {
    // runCatching also captures coroutine cancellation, so the failure branch rethrows it instead
    // of logging it.
    runCatching {
        val response = apolloClient.query(
            query = GetMissingRomsQuery(
                romKeys = Optional.present(listOf(romKey)),
            )
        ).awaitResponse()
        // GraphQL errors become an exception so they reach the failure branch, with their messages
        // joined by commas.
        if (response.hasErrors()) {
            throw IllegalStateException(
                response.errors.orEmpty().joinToString { it.message }
            )
        }
        // Takes the first returned ROM whose key matches exactly, giving null when data, list or
        // match is absent.
        response.data?.roms.orEmpty()
            .firstOrNull { it.rom_key == romKey }
            ?.id
    }.onSuccess { romId ->
        if (!romId.isNullOrBlank()) {
            // Only a non-blank id leads to navigation.
            navController.navigate(MainRoute.forRom(romId))
        } else {
            Timber.w("MainScreen: no catalog ROM found for romKey=%s", romKey)
        }
    }.onFailure { error ->
        if (error is CancellationException) throw error
        if (error !is CancellationException) {
            Timber.e(error, "MainScreen: failed to resolve catalog ROM for romKey=%s", romKey)
        }
    }
}
