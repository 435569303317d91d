/*
 * Contract for a share session that exposes its state as a StateFlow. It has calls to start,
 * cancel, reset or fail a share and to report progress per LanPeer. prepareShare and fetchShare
 * take a Continuation, so they work in suspend style.
 */
package app.sybeno;

import kotlinx.coroutines.flow.StateFlow;

import kotlin.coroutines.Continuation;

import app.lan2.LanPeer;

import com.mellemex.uturn.app.shared.sybeno.SybeNoManifest;

public interface SybeNoSession {

    StateFlow observeState();

    void startShare(String pin);

    void cancelShare(String reason);

    void showError(String message);

    void reset();

    StateFlow getState();

    Object prepareShare(LanPeer targetPeer, SybeNoManifest manifest, Continuation continuation);

    Object fetchShare(int timeoutSeconds, Continuation continuation);

    void updateProgress(int progress, LanPeer peer);

    void onShareReceived(String path);

    void onShareFailed(String error);
}
