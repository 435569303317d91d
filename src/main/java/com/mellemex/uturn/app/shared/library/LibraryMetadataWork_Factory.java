/*
 * Constructs LibraryMetadataWork from a runtime Context and WorkerParameters combined with three
 * values taken from providers: a CatalogMetadataRecovery, a LibraryMaintenanceScheduler and a
 * ResolveCoresTask. The assisted factory implementation calls get. get then delegates to
 * newInstance, which is a plain constructor call.
 */
package com.mellemex.uturn.app.shared.library;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * No scope is recorded. This class does not implement Factory, because two of the worker's inputs
 * arrive at call time rather than through injection.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LibraryMetadataWork_Factory {
  private final Provider<CatalogMetadataRecovery> resolverProvider;

  private final Provider<LibraryMaintenanceScheduler> schedulerProvider;

  private final Provider<ResolveCoresTask> provisioningResolverProvider;

  private LibraryMetadataWork_Factory(Provider<CatalogMetadataRecovery> resolverProvider,
      Provider<LibraryMaintenanceScheduler> schedulerProvider,
      Provider<ResolveCoresTask> provisioningResolverProvider) {
    this.resolverProvider = resolverProvider;
    this.schedulerProvider = schedulerProvider;
    this.provisioningResolverProvider = provisioningResolverProvider;
  }

  public LibraryMetadataWork get(Context context, WorkerParameters workerParams) {
    // The three injected values are obtained fresh on each call, so two workers share a dependency
    // only if its provider returns a shared instance.
    return newInstance(context, workerParams, resolverProvider.get(), schedulerProvider.get(), provisioningResolverProvider.get());
  }

  public static LibraryMetadataWork_Factory create(
      Provider<CatalogMetadataRecovery> resolverProvider,
      Provider<LibraryMaintenanceScheduler> schedulerProvider,
      Provider<ResolveCoresTask> provisioningResolverProvider) {
    return new LibraryMetadataWork_Factory(resolverProvider, schedulerProvider, provisioningResolverProvider);
  }

  /**
   * Parameter order mirrors the worker constructor: the runtime arguments first, then resolver,
   * scheduler and the core resolution task.
   */
  public static LibraryMetadataWork newInstance(Context context, WorkerParameters workerParams,
      CatalogMetadataRecovery resolver, LibraryMaintenanceScheduler scheduler,
      ResolveCoresTask provisioningResolver) {
    return new LibraryMetadataWork(context, workerParams, resolver, scheduler, provisioningResolver);
  }
}
