/*
 * Base activity that wires Hilt injection into the game menu activity. A listener registered in
 * the constructor injects members once the context becomes available, which happens before
 * onCreate. The component manager is created lazily and is shared by generatedComponent and the
 * saved-state holder lookup. onCreate binds the saved-state handle holder and onDestroy clears it.
 */
package app.pelvelin.input;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.mellemex.uturn.app.mobile.feature.gamemenu.pelvelin.PelvelinGameMenuActivity;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class PelvelinGameMenuBaseActivity extends ComponentActivity implements GeneratedComponentManagerHolder {
   /**
    * Created on first use by componentManager; it is volatile so the double-checked read sees a
    * fully built manager.
    */
   public volatile ActivityComponentManager componentManager;
   public final Object componentManagerLock;
   /**
    * Guards injectMembers so that injection runs at most once, even if the context listener fires
    * again.
    */
   public boolean injected;
   public SavedStateHandleHolder savedStateHandleHolder;

   public PelvelinGameMenuBaseActivity() {
      this.componentManagerLock = new Object();
      this.injected = false;
      // Registering here, in the constructor, makes injection happen before onCreate, so fields
      // are already set by the time onCreate runs.
      this.registerContextListener();
   }

   private void initSavedStateHandles() {
      this.savedStateHandleHolder = this.componentManager().getSavedStateHandleHolder();
      // An invalid holder is given the activity's default view-model creation extras before
      // saved-state handles are created from it.
      if (this.savedStateHandleHolder.isInvalid()) {
         this.savedStateHandleHolder.setExtras(this.getDefaultViewModelCreationExtras());
      }

   }

   private void registerContextListener() {
      this.addOnContextAvailableListener(new OnContextAvailableListener() {
         @Override
         public void onContextAvailable(Context context) {
            PelvelinGameMenuBaseActivity.this.injectMembers();
         }
      });
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Wraps the inherited factory so that Hilt view models are created through the activity
      // component, with the inherited factory used for all others.
      return DefaultViewModelFactories.getActivityFactory((ComponentActivity)this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final ActivityComponentManager componentManager() {
      // Double-checked locking: the unsynchronized check skips the lock once a manager exists, and
      // the second check under the lock stops two threads from both creating one.
      if (this.componentManager == null) {
         synchronized(this.componentManagerLock) {
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }

      return this.componentManager;
   }

   /**
    * Subclasses may override this to supply a different manager; it is reached only from inside
    * the lock in componentManager.
    */
   public ActivityComponentManager createComponentManager() {
      return new ActivityComponentManager(this);
   }

   public void injectMembers() {
      if (!this.injected) {
         // The flag is set before injecting, so a reentrant call cannot inject a second time. The
         // cast below assumes this instance is a PelvelinGameMenuActivity.
         this.injected = true;
         ((PelvelinGameMenuComponent)this.generatedComponent()).injectPelvelinGameMenuActivity((PelvelinGameMenuActivity)UnsafeCasts.unsafeCast(this));
      }

   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Binds the saved-state holder each time the activity is created, after the superclass has
      // set up the activity.
      this.initSavedStateHandles();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      SavedStateHandleHolder holder = this.savedStateHandleHolder;
      // The holder stays null when onCreate never reached initSavedStateHandles, so it is checked
      // before being cleared.
      if (holder != null) {
         holder.clear();
      }

   }
}
