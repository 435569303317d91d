/*
 * Defines the scope for views created in an activity outside any fragment. It has no modules or
 * children, so @ViewScoped bindings live once per view and everything else comes from ActivityC.
 */
package com.mellemex.uturn.app;

import dagger.Subcomponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.internal.GeneratedComponent;

@Subcomponent
@ViewScoped
public abstract class UturnApplication_HiltComponents$ViewC implements ViewComponent,
    GeneratedComponent {
  @Subcomponent.Builder
  public interface Builder extends ViewComponentBuilder {
  }
}
