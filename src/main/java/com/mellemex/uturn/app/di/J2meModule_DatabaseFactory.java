/*
 * Supplies the J2meDatabase binding by passing the application context to database on the shared
 * J2meModule.INSTANCE.
 */
package com.mellemex.uturn.app.di;

import android.content.Context;

import com.mellemex.uturn.app.shared.j2me.J2meDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class J2meModule_DatabaseFactory implements Factory<J2meDatabase> {
  private final Provider<Context> contextProvider;

  private J2meModule_DatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public J2meDatabase get() {
    return database(contextProvider.get());
  }

  public static J2meModule_DatabaseFactory create(Provider<Context> contextProvider) {
    return new J2meModule_DatabaseFactory(contextProvider);
  }

  public static J2meDatabase database(Context context) {
    // Throws NullPointerException if the module returns null; each call asks the module again
    // unless the component caches the result.
    return Preconditions.checkNotNullFromProvides(J2meModule.INSTANCE.database(context));
  }
}
