/*
 * Fills the maintenanceCoordinator field of a LibraryIndexBroadcastReceiver with a
 * LibraryScanCoordinator. injectMembers takes one value from the stored provider and writes it
 * through the static injectMaintenanceCoordinator. That method can also be called directly with a
 * chosen coordinator.
 */
package com.mellemex.uturn.app.shared.library;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class LibraryIndexBroadcastReceiver_MembersInjector implements MembersInjector<LibraryIndexBroadcastReceiver> {
  private final Provider<LibraryScanCoordinator> maintenanceCoordinatorProvider;

  private LibraryIndexBroadcastReceiver_MembersInjector(
      Provider<LibraryScanCoordinator> maintenanceCoordinatorProvider) {
    this.maintenanceCoordinatorProvider = maintenanceCoordinatorProvider;
  }

  @Override
  public void injectMembers(LibraryIndexBroadcastReceiver instance) {
    // The provider is asked again on every injection. Receivers injected separately therefore
    // share a coordinator only if the binding returns a shared one.
    injectMaintenanceCoordinator(instance, maintenanceCoordinatorProvider.get());
  }

  public static MembersInjector<LibraryIndexBroadcastReceiver> create(
      Provider<LibraryScanCoordinator> maintenanceCoordinatorProvider) {
    return new LibraryIndexBroadcastReceiver_MembersInjector(maintenanceCoordinatorProvider);
  }

  @InjectedFieldSignature("com.mellemex.uturn.app.shared.library.LibraryIndexBroadcastReceiver.maintenanceCoordinator")
  public static void injectMaintenanceCoordinator(LibraryIndexBroadcastReceiver instance,
      LibraryScanCoordinator maintenanceCoordinator) {
    // This is a direct field write, so the receiver's field must not be private.
    instance.maintenanceCoordinator = maintenanceCoordinator;
  }
}
