/*
 * Registers ServiceC under any component that includes this module, and binds its builder to
 * Hilt's ServiceComponentBuilder type.
 */
package com.mellemex.uturn.app;

import dagger.Binds;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.migration.DisableInstallInCheck;

@dagger.Module(
  subcomponents = UturnApplication_HiltComponents$ServiceC.class
)
@DisableInstallInCheck
interface UturnApplication_HiltComponents$ServiceCBuilderModule {
  @Binds
  ServiceComponentBuilder bind(UturnApplication_HiltComponents$ServiceC.Builder builder);
}
