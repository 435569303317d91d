/*
 * Hilt entry point installed in the singleton component; the receiver base casts that component to
 * this interface and calls its one method to inject a CoreUpdateBroadcastReceiver.
 */
package com.mellemex.uturn.app.shared.library;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = CoreUpdateBroadcastReceiver.class
)
@GeneratedEntryPoint
public interface CoreUpdateReceiverEntryPoint {
  void injectCoreUpdateReceiver(CoreUpdateBroadcastReceiver coreUpdateReceiver);
}
