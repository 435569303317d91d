/*
 * Ties field injection of the game activity to its context lifecycle. The constructor registers a
 * listener, and when a context becomes available that listener calls injectActivity().
 * injectActivity() takes the component held by this activity, views it as GameActivityEntryPoint,
 * and injects this object as a GameActivity. The casts require the runtime object to be a
 * GameActivity.
 */
package com.mellemex.uturn.app.mobile.feature.game;

import android.content.Context;

import com.mellemex.uturn.app.shared.game.BaseGameActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import app.game.GameActivityEntryPoint;

public abstract class GameActivityBase extends BaseGameActivity {
  /**
   * Set before the injection call, so a repeated onContextAvailable or a later direct call to
   * injectActivity() does nothing the second time.
   */
  public boolean injected = false;

  public GameActivityBase() {
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {

      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  @Override
  public void injectActivity() {
    if (!injected) {
      injected = true;
      ((GameActivityEntryPoint) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
          .injectGameActivity((GameActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
