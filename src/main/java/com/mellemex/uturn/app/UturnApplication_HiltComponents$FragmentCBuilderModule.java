/*
 * Registers FragmentC under any component that includes this module (ActivityC here), and binds
 * its builder to Hilt's FragmentComponentBuilder type.
 */
package com.mellemex.uturn.app;

import dagger.Binds;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.migration.DisableInstallInCheck;

@dagger.Module(
  subcomponents = UturnApplication_HiltComponents$FragmentC.class
)
@DisableInstallInCheck
interface UturnApplication_HiltComponents$FragmentCBuilderModule {
  @Binds
  FragmentComponentBuilder bind(UturnApplication_HiltComponents$FragmentC.Builder builder);
}
