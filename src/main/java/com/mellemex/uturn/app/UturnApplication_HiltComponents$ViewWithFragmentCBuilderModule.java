/*
 * Registers ViewWithFragmentC under any component that includes this module (FragmentC here), and
 * binds its builder to Hilt's ViewWithFragmentComponentBuilder type.
 */
package com.mellemex.uturn.app;

import dagger.Binds;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.migration.DisableInstallInCheck;

@dagger.Module(
  subcomponents = UturnApplication_HiltComponents$ViewWithFragmentC.class
)
@DisableInstallInCheck
interface UturnApplication_HiltComponents$ViewWithFragmentCBuilderModule {
  @Binds
  ViewWithFragmentComponentBuilder bind(UturnApplication_HiltComponents$ViewWithFragmentC.Builder builder);
}
