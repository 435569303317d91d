/*
 * Reports errors, and asks whether to join a peer through a suspending call that resumes with a
 * Boolean.
 */
package app.garvaria;

import android.app.Activity;

import kotlin.coroutines.Continuation;

public interface LanPermissionHandler {

    void reportError(String message);

    Object confirmJoin(Activity activity, int attempt, boolean canAutoConnect, String peerName, Continuation<? super Boolean> continuation);

}
