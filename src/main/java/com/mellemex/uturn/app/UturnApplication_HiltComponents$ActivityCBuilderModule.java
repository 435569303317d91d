/*
 * Registers ActivityC as a subcomponent of any component that includes this module, and exposes
 * its builder under Hilt's ActivityComponentBuilder type.
 */
package com.mellemex.uturn.app;

import dagger.Binds;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.migration.DisableInstallInCheck;

@dagger.Module(
  subcomponents = UturnApplication_HiltComponents$ActivityC.class
)
@DisableInstallInCheck
interface UturnApplication_HiltComponents$ActivityCBuilderModule {
  @Binds
  ActivityComponentBuilder bind(UturnApplication_HiltComponents$ActivityC.Builder builder);
}
