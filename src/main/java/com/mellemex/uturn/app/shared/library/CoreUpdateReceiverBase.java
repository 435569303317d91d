/*
 * Hilt base for CoreUpdateBroadcastReceiver: each onReceive() first asks the singleton component
 * to fill the receiver's injected fields, and a volatile flag plus a lock make that happen once
 * per receiver object.
 */
package com.mellemex.uturn.app.shared.library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class CoreUpdateReceiverBase extends BroadcastReceiver {
  public volatile boolean injected = false;

  public void inject(Context applicationContext) {
    if (!injected) {
      synchronized (lock) {
        // Checked again under the lock so two concurrent broadcasts cannot both inject.
        if (!injected) {
          CoreUpdateReceiverEntryPoint entryPoint =
              (CoreUpdateReceiverEntryPoint) BroadcastReceiverComponentManager.generatedComponent(applicationContext);
          entryPoint.injectCoreUpdateReceiver((CoreUpdateBroadcastReceiver) UnsafeCasts.unsafeCast(this));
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
