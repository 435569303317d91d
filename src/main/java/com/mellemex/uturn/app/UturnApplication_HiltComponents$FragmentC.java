/*
 * Defines the per-fragment scope, a child of ActivityC through FragmentCBuilderModule, so
 * @FragmentScoped bindings exist once per fragment and activity bindings stay visible. It also
 * supplies the inputs for fragment ViewModel factories and the builder for views created inside
 * fragments.
 */
package com.mellemex.uturn.app;

import dagger.Subcomponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.internal.GeneratedComponent;

@Subcomponent(
  modules = UturnApplication_HiltComponents$ViewWithFragmentCBuilderModule.class
)
@FragmentScoped
public abstract class UturnApplication_HiltComponents$FragmentC implements FragmentComponent,
    DefaultViewModelFactories.FragmentEntryPoint,
    ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
    GeneratedComponent {
  @Subcomponent.Builder
  public interface Builder extends FragmentComponentBuilder {
  }
}
