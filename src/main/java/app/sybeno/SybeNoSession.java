package app.sybeno;

import Ef.Q_2;

import Ze.Continuation;

import app.lan2.LanPeer;

import com.mellemex.uturn.app.shared.sybeno.SybeNoManifest;

public interface SybeNoSession {

    Q_2 observeState();

    void startShare(String pin);

    void cancelShare(String reason);

    void showError(String message);

    void reset();

    Q_2 getState();

    /**
     * Both methods taking a Continuation return Object rather than a typed result.
     */
    Object prepareShare(LanPeer targetPeer, SybeNoManifest manifest, Continuation continuation);

    Object fetchShare(int timeoutSeconds, Continuation continuation);

    /**
     * Progress is reported together with the peer it concerns.
     */
    void updateProgress(int progress, LanPeer peer);

    void onShareReceived(String path);

    void onShareFailed(String error);
}
