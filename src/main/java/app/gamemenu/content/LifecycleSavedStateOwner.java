/*
 * Gives code that needs a lifecycle, a saved-state registry and a view-model store one
 * self-contained owner. The constructor attaches and restores an empty registry, then moves
 * straight to resumed; destroy tears everything down.
 */
package app.gamemenu.content;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistryController;
import androidx.savedstate.SavedStateRegistryOwner;

// Standalone lifecycle, saved-state and view-model owner that stays resumed until destroyed.
public final class LifecycleSavedStateOwner implements LifecycleOwner, SavedStateRegistryOwner, ViewModelStoreOwner {
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    public final SavedStateRegistryController savedStateRegistryController = SavedStateRegistryController.Companion.create(this);
    public final ViewModelStore viewModelStore = new ViewModelStore();

    public LifecycleSavedStateOwner() {
        // Attach must come before restore, and both must run while the lifecycle is still
        // initialized, before it is moved forward.
        this.savedStateRegistryController.performAttach();
        // Passing null restores no earlier state, so every owner starts empty.
        this.savedStateRegistryController.performRestore(null);
        this.lifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED);
    }

    public final void destroy() {
        this.lifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
        // Clearing the store calls onCleared on each view model it holds, after the lifecycle has
        // reached destroyed.
        getViewModelStore().clear();
    }

    @Override
    public Lifecycle getLifecycle() {
        return this.lifecycleRegistry;
    }

    @Override
    public SavedStateRegistry getSavedStateRegistry() {
        return this.savedStateRegistryController.getSavedStateRegistry();
    }

    @Override
    public ViewModelStore getViewModelStore() {
        return this.viewModelStore;
    }
}
