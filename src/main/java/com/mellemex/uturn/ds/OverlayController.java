/*
 * Declares the contract between an overlay UI and the screen that hosts it. bindHost hands the
 * controller an OverlayHost, and the controller uses it to read screen bounds, menu snapshots,
 * touch input and button state, and to pause, resume, save and load.
 */
package com.mellemex.uturn.ds;

import app.ds.emulator.DsMenuSnapshot;

import android.graphics.RectF;
import android.view.View;

public interface OverlayController {

    void bindHost(OverlayHost host);

    void setGameRunning(boolean value);

    void showPauseMenu();

    boolean dismissPauseMenu();

    void releaseAllInputs();

    void installViewTreeOwners(View root);

    interface OverlayHost {
        RectF getScreenRect();

        DsMenuSnapshot getPendingFrame();

        DsMenuSnapshot getPendingInput(int player, boolean enabled);

        DsMenuSnapshot getFrameForSlot(DsEngineSettings settings);

        TouchInputSink getTouchInputSink();

        boolean isInputActive(int button);

        boolean isInputPressed(int button);

        /**
         * Delegates to isInputActive with button 8, so an implementation that overrides
         * isInputActive also changes this result.
         */
        default boolean isStartHeld() {
            return isInputActive(8);
        }

        default boolean isStartPressed() {
            return isInputPressed(8);
        }

        void pauseEmulation();

        void saveZalriLix();

        void loadZalriLix();

        void resumeEmulation();

        void setZalriLixPaused(boolean value);

        void openPauseMenu();
    }
}
