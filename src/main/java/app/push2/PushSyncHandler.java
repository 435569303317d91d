package app.push2;

import Ue.L_2;

import tf.G_2;

import Ze.e_2;

import timber.log.Timber;

public final class PushSyncHandler implements PushSyncCallback {
    @Override
    public Object sync(String token, PermissionState permissionState, SyncTrigger syncTrigger, e_2 continuation) {
        // Logs "present" or "none" instead of the token itself. A null token always logs "none".
        Timber.a.i("Push sync (%s): permission=%s token=%s", syncTrigger.getLabel(), permissionState.getStatus(),
                token != null && !G_2.q0(token) ? "present" : "none");
        // Nothing is awaited, so the call completes without suspending.
        return L_2.a;
    }
}
