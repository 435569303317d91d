/*
 * Turns updates for one stored game into the set of file names SourceResolver collects for it.
 */
package com.mellemex.uturn.app.shared.library

import android.content.Context
import app.zendetix.storageDirectory
import app.community.GameStore
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * Each emission is resolved again; flowOn moves observation and resolution onto ioDispatcher, away
 * from the collector's context.
 */
fun GameStore.observeLibrary(
    context: Context,
    romKey: String,
    ioDispatcher: CoroutineDispatcher,
    fallbackRoot: File = storageDirectory
): Flow<Set<String>> =
    observeGameById(romKey)
        .map { stored ->
            SourceResolver.collectFileNames(
                context = context,
                sources = stored,
                fallbackRoot = fallbackRoot
            )
        }
        .flowOn(ioDispatcher)
