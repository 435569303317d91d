/*
 * Supplies CoreUpdateViewModel instances for injection. create stores five Provider objects, one
 * of them for the PicoCartridgeManager type that PicoRepository_Factory builds. Each get()
 * resolves all five and passes them to newInstance, which calls the constructor. No scope is
 * recorded and nothing is cached, so each get() yields a new view model.
 */
package com.mellemex.uturn.app.mobile.feature.pico;

import kotlinx.coroutines.CoroutineDispatcher;

import com.mellemex.uturn.app.shared.library.LibraryMaintenanceScheduler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.coreoptions.CoreVersionManager;

import pico.PicoCartridgeManager;
import pico.CoreUpdateViewModel;

import androidx.work.WorkManager;

/**
 * The IoDispatcher qualifier recorded here means one injected dependency must come from the
 * binding that carries that qualifier, not from an unqualified binding of the same type.
 */
@ScopeMetadata
@QualifierMetadata("com.mellemex.uturn.app.di.IoDispatcher")
@DaggerGenerated
public final class PicoViewModel_Factory implements Factory<CoreUpdateViewModel> {
  private final Provider<PicoCartridgeManager> repositoryProvider;

  private final Provider<CoreVersionManager> coreRegistryProvider;

  private final Provider<WorkManager> workManagerProvider;

  private final Provider<LibraryMaintenanceScheduler> maintenanceSchedulerProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * Only create calls this constructor, and the providers stay unresolved until get().
   */
  private PicoViewModel_Factory(Provider<PicoCartridgeManager> repositoryProvider,
      Provider<CoreVersionManager> coreRegistryProvider, Provider<WorkManager> workManagerProvider,
      Provider<LibraryMaintenanceScheduler> maintenanceSchedulerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.coreRegistryProvider = coreRegistryProvider;
    this.workManagerProvider = workManagerProvider;
    this.maintenanceSchedulerProvider = maintenanceSchedulerProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public CoreUpdateViewModel get() {
    // The providers are queried left to right in field order. An exception from any one of them
    // stops the rest, and no view model is built. Null results are not checked here.
    return newInstance(repositoryProvider.get(), coreRegistryProvider.get(), workManagerProvider.get(), maintenanceSchedulerProvider.get(), ioDispatcherProvider.get());
  }

  public static PicoViewModel_Factory create(Provider<PicoCartridgeManager> repositoryProvider,
      Provider<CoreVersionManager> coreRegistryProvider, Provider<WorkManager> workManagerProvider,
      Provider<LibraryMaintenanceScheduler> maintenanceSchedulerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new PicoViewModel_Factory(repositoryProvider, coreRegistryProvider, workManagerProvider, maintenanceSchedulerProvider, ioDispatcherProvider);
  }

  /**
   * Direct construction for callers already holding the five dependencies; the parameter order
   * mirrors the constructor.
   */
  public static CoreUpdateViewModel newInstance(PicoCartridgeManager repository,
      CoreVersionManager coreRegistry, WorkManager workManager,
      LibraryMaintenanceScheduler maintenanceScheduler, CoroutineDispatcher ioDispatcher) {
    return new CoreUpdateViewModel(repository, coreRegistry, workManager, maintenanceScheduler, ioDispatcher);
  }
}
