/*
 * Contract for a LAN game client. It exposes its state as a StateFlow and receives status and
 * message text. Connecting, resolving, joining and handshaking are calls that take a Continuation
 * and return Object.
 */
package app.garvaria;

import com.mellemex.uturn.app.shared.lan.LanGameCandidate;
import com.mellemex.uturn.app.shared.lan.LanGameFingerprint;

import app.lan2.LanPeer;

import coroutines.Continuation;

import flow.StateFlow;

public interface LanGameClient {

    StateFlow getState();

    void onStatusChanged(String msg);

    void onMessage(String msg);

    Object connectToCandidate(LanGameCandidate candidate, Continuation continuation);

    void disconnect(LanGameCandidate candidate);

    Object resolveGame(String name, LanGameFingerprint fingerprint, Continuation continuation);

    Object joinGame(LanPeer hostPeer, LanGameFingerprint lanGameFingerprint, Continuation continuation);

    Object sendHandshake(LanPeer hostPeer, LanGameCandidate lanGameCandidate, Continuation continuation);

}
