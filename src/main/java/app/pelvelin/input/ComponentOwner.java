/*
 * Supplies a standalone lifecycle, saved-state registry and view-model store, so androidx
 * components can be hosted without an activity or fragment. The constructor attaches and restores
 * the saved-state controller and then moves the lifecycle straight to RESUMED, so the owner is
 * live as soon as it exists. destroy moves the lifecycle to DESTROYED and clears the view models.
 */
package app.pelvelin.input;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistryController;
import androidx.savedstate.SavedStateRegistryOwner;

public final class ComponentOwner implements LifecycleOwner, SavedStateRegistryOwner, ViewModelStoreOwner {
   public final LifecycleRegistry registry = new LifecycleRegistry(this);
   public final SavedStateRegistryController savedStateController = SavedStateRegistryController.Companion.create(this);
   public final ViewModelStore viewModelStore = new ViewModelStore();

   public ComponentOwner() {
      // Attach must come before restore, and both must run while the lifecycle is still
      // INITIALIZED, before the state is raised below. A null bundle means there is no saved state
      // to restore.
      this.savedStateController.performAttach();
      this.savedStateController.performRestore(null);
      this.registry.setCurrentState(Lifecycle.State.RESUMED);
   }

   public final void destroy() {
      // Lifecycle observers see the DESTROYED transition before the view models are cleared.
      this.registry.setCurrentState(Lifecycle.State.DESTROYED);
      this.getViewModelStore().clear();
   }

   @Override
   public Lifecycle getLifecycle() {
      return (Lifecycle)this.registry;
   }

   @Override
   public SavedStateRegistry getSavedStateRegistry() {
      return this.savedStateController.getSavedStateRegistry();
   }

   @Override
   public ViewModelStore getViewModelStore() {
      return this.viewModelStore;
   }
}
