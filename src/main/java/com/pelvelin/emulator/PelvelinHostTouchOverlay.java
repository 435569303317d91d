package com.pelvelin.emulator;

import android.view.View;

/**
 * Touch overlay hooks implemented by the host.
 */
public interface PelvelinHostTouchOverlay {
    void setGameRunning(boolean running);
    void releaseAllInputs();
    void installViewTreeOwners(View overlay);
    boolean dismissEditor();
    void showEditor(Runnable onClosed);
}
