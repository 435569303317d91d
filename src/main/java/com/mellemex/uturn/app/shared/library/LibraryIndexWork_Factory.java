/*
 * Builds LibraryIndexWork objects from a Context and WorkerParameters given by the caller, plus
 * five dependencies from Dagger providers: a LibraryScanner, a LibraryMaintenanceScheduler, a
 * ResolveCoresTask, a PicoCartridgeManager and a J2meRepository. create stores the providers. get
 * resolves each provider once per call and passes all seven values to newInstance, which calls the
 * constructor. The class implements no Factory interface because get needs two arguments that no
 * provider can supply.
 */
package com.mellemex.uturn.app.shared.library;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.mellemex.uturn.app.shared.j2me.J2meRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import pico.PicoCartridgeManager;

/**
 * Unscoped: no LibraryIndexWork is kept, and each get returns a new one.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LibraryIndexWork_Factory {
  private final Provider<LibraryScanner> scannerProvider;

  private final Provider<LibraryMaintenanceScheduler> schedulerProvider;

  /**
   * Supplies the ResolveCoresTask that is passed to the constructor as provisioningResolver.
   */
  private final Provider<ResolveCoresTask> provisioningResolverProvider;

  /**
   * Supplies the PicoCartridgeManager that is passed as picoRepository.
   */
  private final Provider<PicoCartridgeManager> picoRepositoryProvider;

  private final Provider<J2meRepository> j2meRepositoryProvider;

  private LibraryIndexWork_Factory(Provider<LibraryScanner> scannerProvider,
      Provider<LibraryMaintenanceScheduler> schedulerProvider,
      Provider<ResolveCoresTask> provisioningResolverProvider,
      Provider<PicoCartridgeManager> picoRepositoryProvider,
      Provider<J2meRepository> j2meRepositoryProvider) {
    this.scannerProvider = scannerProvider;
    this.schedulerProvider = schedulerProvider;
    this.provisioningResolverProvider = provisioningResolverProvider;
    this.picoRepositoryProvider = picoRepositoryProvider;
    this.j2meRepositoryProvider = j2meRepositoryProvider;
  }

  public LibraryIndexWork get(Context context, WorkerParameters workerParams) {
    // The argument order fixes the constructor order: the two runtime values come first, then the
    // providers in field order, each read at call time.
    return newInstance(context, workerParams, scannerProvider.get(), schedulerProvider.get(), provisioningResolverProvider.get(), picoRepositoryProvider.get(), j2meRepositoryProvider.get());
  }

  /**
   * Each provider has a distinct type argument, so a misordered argument fails to compile.
   */
  public static LibraryIndexWork_Factory create(Provider<LibraryScanner> scannerProvider,
      Provider<LibraryMaintenanceScheduler> schedulerProvider,
      Provider<ResolveCoresTask> provisioningResolverProvider,
      Provider<PicoCartridgeManager> picoRepositoryProvider,
      Provider<J2meRepository> j2meRepositoryProvider) {
    return new LibraryIndexWork_Factory(scannerProvider, schedulerProvider, provisioningResolverProvider, picoRepositoryProvider, j2meRepositoryProvider);
  }

  public static LibraryIndexWork newInstance(Context context, WorkerParameters workerParams,
      LibraryScanner scanner, LibraryMaintenanceScheduler scheduler,
      ResolveCoresTask provisioningResolver, PicoCartridgeManager picoRepository,
      J2meRepository j2meRepository) {
    return new LibraryIndexWork(context, workerParams, scanner, scheduler, provisioningResolver, picoRepository, j2meRepository);
  }
}
