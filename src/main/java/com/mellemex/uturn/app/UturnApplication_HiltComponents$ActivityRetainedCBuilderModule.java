/*
 * Registers ActivityRetainedC as a subcomponent of any component that includes this module, and
 * binds its builder to Hilt's ActivityRetainedComponentBuilder type.
 */
package com.mellemex.uturn.app;

import dagger.Binds;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.migration.DisableInstallInCheck;

@dagger.Module(
  subcomponents = UturnApplication_HiltComponents$ActivityRetainedC.class
)
@DisableInstallInCheck
interface UturnApplication_HiltComponents$ActivityRetainedCBuilderModule {
  @Binds
  ActivityRetainedComponentBuilder bind(UturnApplication_HiltComponents$ActivityRetainedC.Builder builder);
}
