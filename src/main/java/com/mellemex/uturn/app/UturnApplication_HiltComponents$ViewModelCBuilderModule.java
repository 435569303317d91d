/*
 * Registers ViewModelC under any component that includes this module (ActivityRetainedC here), and
 * binds its builder to Hilt's ViewModelComponentBuilder type.
 */
package com.mellemex.uturn.app;

import dagger.Binds;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.migration.DisableInstallInCheck;

@dagger.Module(
  subcomponents = UturnApplication_HiltComponents$ViewModelC.class
)
@DisableInstallInCheck
interface UturnApplication_HiltComponents$ViewModelCBuilderModule {
  @Binds
  ViewModelComponentBuilder bind(UturnApplication_HiltComponents$ViewModelC.Builder builder);
}
