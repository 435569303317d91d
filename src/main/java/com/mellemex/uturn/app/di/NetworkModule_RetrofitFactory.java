/*
 * Exposes NetworkModule.retrofit() as a Dagger Factory with no inputs and no qualifier. Each get()
 * calls the module again.
 */
package com.mellemex.uturn.app.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_RetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private NetworkModule_RetrofitFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Retrofit get() {
    return retrofit(module);
  }

  public static NetworkModule_RetrofitFactory create(NetworkModule module) {
    return new NetworkModule_RetrofitFactory(module);
  }

  public static Retrofit retrofit(NetworkModule instance) {
    // A null Retrofit from the module throws NullPointerException here rather than being injected.
    return Preconditions.checkNotNullFromProvides(instance.retrofit());
  }
}
