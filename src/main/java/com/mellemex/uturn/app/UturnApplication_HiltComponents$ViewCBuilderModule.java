/*
 * Registers ViewC under any component that includes this module (ActivityC here), and binds its
 * builder to Hilt's ViewComponentBuilder type.
 */
package com.mellemex.uturn.app;

import dagger.Binds;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.migration.DisableInstallInCheck;

@dagger.Module(
  subcomponents = UturnApplication_HiltComponents$ViewC.class
)
@DisableInstallInCheck
interface UturnApplication_HiltComponents$ViewCBuilderModule {
  @Binds
  ViewComponentBuilder bind(UturnApplication_HiltComponents$ViewC.Builder builder);
}
