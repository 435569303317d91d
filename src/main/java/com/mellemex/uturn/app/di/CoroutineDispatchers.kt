/*
 * Gives access to the Hilt-bound IO dispatcher outside constructor injection: from any Context
 * through the singleton entry point, and in Compose through a remembered lookup that uses an
 * inline dispatcher in previews.
 */
package com.mellemex.uturn.app.di

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Goes through applicationContext, so an Activity or other context still resolves against the
 * application component.
 */
fun Context.applicationIoDispatcher(): CoroutineDispatcher =
  EntryPointAccessors
    .fromApplication(
      applicationContext,
      CoroutineDispatchersEntryPoint::class.java,
    ).ioDispatcher()

@Composable
fun rememberIoDispatcher(): CoroutineDispatcher {
  // In inspection mode the Hilt lookup is skipped.
  if (LocalInspectionMode.current) return ImmediatePreviewDispatcher
  val applicationContext = LocalContext.current.applicationContext
  // Keyed on the application context, so the entry point is resolved once and reused across
  // recompositions.
  return remember(applicationContext) {
    applicationContext.applicationIoDispatcher()
  }
}
