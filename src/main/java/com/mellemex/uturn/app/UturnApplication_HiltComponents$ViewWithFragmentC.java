/*
 * Defines the scope for views created inside a fragment; as a child of FragmentC it lets such
 * views receive fragment bindings. It has no modules or children, so @ViewScoped bindings live
 * once per view.
 */
package com.mellemex.uturn.app;

import dagger.Subcomponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.internal.GeneratedComponent;

@Subcomponent
@ViewScoped
public abstract class UturnApplication_HiltComponents$ViewWithFragmentC implements
    ViewWithFragmentComponent, GeneratedComponent {
  @Subcomponent.Builder
  public interface Builder extends ViewWithFragmentComponentBuilder {
  }
}
