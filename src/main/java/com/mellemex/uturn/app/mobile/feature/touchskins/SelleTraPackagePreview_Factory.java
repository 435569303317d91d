/*
 * Produces SelleTraPreviewCache objects for Dagger. create() keeps the IO dispatcher provider, and
 * get() resolves the dispatcher and hands it to newInstance, which runs the constructor.
 */
package com.mellemex.uturn.app.mobile.feature.touchskins;

import kotlinx.coroutines.CoroutineDispatcher;

import app.selletra.SelleTraPreviewCache;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * This factory caches nothing, and each get() builds a new SelleTraPreviewCache. A single shared
 * instance comes only from the Singleton scope that the component applies.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.mellemex.uturn.app.di.IoDispatcher")
@DaggerGenerated
public final class SelleTraPackagePreview_Factory implements Factory<SelleTraPreviewCache> {
  /**
   * Resolves the dispatcher bound under the IoDispatcher qualifier named in the class metadata.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private SelleTraPackagePreview_Factory(Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public SelleTraPreviewCache get() {
    return newInstance(ioDispatcherProvider.get());
  }

  public static SelleTraPackagePreview_Factory create(
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new SelleTraPackagePreview_Factory(ioDispatcherProvider);
  }

  /**
   * Lets a caller build a cache directly with its own dispatcher. This skips the provider and any
   * scoping that the component applies.
   */
  public static SelleTraPreviewCache newInstance(CoroutineDispatcher ioDispatcher) {
    return new SelleTraPreviewCache(ioDispatcher);
  }
}
