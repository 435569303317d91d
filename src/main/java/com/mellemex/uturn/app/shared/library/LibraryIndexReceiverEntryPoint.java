/*
 * Hilt entry point installed in the singleton component; the receiver base casts that component to
 * this interface and calls its single method to inject a LibraryIndexBroadcastReceiver.
 */
package com.mellemex.uturn.app.shared.library;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = LibraryIndexBroadcastReceiver.class
)
@GeneratedEntryPoint
public interface LibraryIndexReceiverEntryPoint {
  void injectLibraryIndexReceiver(LibraryIndexBroadcastReceiver libraryIndexReceiver);
}
