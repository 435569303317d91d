/*
 * Wraps UtilityModule.fileUnZipper() as a Dagger Factory with no inputs and no qualifier. Each
 * get() asks the module for a new FileUnZipper, as nothing is cached here.
 */
package com.mellemex.uturn.app.di;

import app.launch.FileUnZipper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class UtilityModule_FileUnZipperFactory implements Factory<FileUnZipper> {
  private final UtilityModule module;

  private UtilityModule_FileUnZipperFactory(UtilityModule module) {
    this.module = module;
  }

  @Override
  public FileUnZipper get() {
    return fileUnZipper(module);
  }

  public static UtilityModule_FileUnZipperFactory create(UtilityModule module) {
    return new UtilityModule_FileUnZipperFactory(module);
  }

  public static FileUnZipper fileUnZipper(UtilityModule instance) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.fileUnZipper());
  }
}
