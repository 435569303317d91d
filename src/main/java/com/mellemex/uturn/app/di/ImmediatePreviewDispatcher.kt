/*
 * Runs every dispatched block at once on the calling thread, with no queueing or thread switch.
 */
package com.mellemex.uturn.app.di

import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.CoroutineContext

internal object ImmediatePreviewDispatcher : CoroutineDispatcher() {
  override fun dispatch(
    context: CoroutineContext,
    block: Runnable,
  ) {
    block.run()
  }
}
