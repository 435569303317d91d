/*
 * Hilt base for LibraryIndexBroadcastReceiver: onReceive() runs inject(), which looks up the
 * singleton component from the context and sets the receiver's injected fields the first time
 * only.
 */
package com.mellemex.uturn.app.shared.library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class LibraryIndexReceiverBase extends BroadcastReceiver {
  public volatile boolean injected = false;

  public void inject(Context applicationContext) {
    if (!injected) {
      synchronized (lock) {
        if (!injected) {
          LibraryIndexReceiverEntryPoint entryPoint =
              (LibraryIndexReceiverEntryPoint) BroadcastReceiverComponentManager.generatedComponent(applicationContext);
          // The cast only holds when this object is in fact a LibraryIndexBroadcastReceiver.
          entryPoint.injectLibraryIndexReceiver((LibraryIndexBroadcastReceiver) UnsafeCasts.unsafeCast(this));
          // Set only after injection returns, so a throwing injection is retried on the next
          // broadcast.
          injected = true;
        }
      }
    }
  }

  public final Object lock = new Object();

  @Override
  public void onReceive(Context context, Intent intent) {
    inject(context);
  }
}
