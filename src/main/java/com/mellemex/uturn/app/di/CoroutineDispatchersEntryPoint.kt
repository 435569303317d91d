/*
 * Exposes the IO-qualified dispatcher from the singleton component to code that Hilt does not
 * inject, such as composables.
 */
package com.mellemex.uturn.app.di

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineDispatcher

@EntryPoint
@InstallIn(SingletonComponent::class)
interface CoroutineDispatchersEntryPoint {
  @IoDispatcher fun ioDispatcher(): CoroutineDispatcher
}
