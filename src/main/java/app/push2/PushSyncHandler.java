/*
 * Fulfils the sync contract by logging the trigger label, the permission wire value and whether a
 * token exists, then returns Unit at once without suspending.
 */
package app.push2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.text.StringsKt;

import timber.log.Timber;

public final class PushSyncHandler implements PushSyncCallback {
    @Override
    public Object sync(String token, PermissionState permissionState, SyncTrigger syncTrigger, Continuation<? super Unit> continuation) {
        Timber.i("Push sync (%s): permission=%s token=%s", syncTrigger.getLabel(), permissionState.getWireValue(),
                token != null && !StringsKt.isBlank(token) ? "present" : "none");
        return Unit.INSTANCE;
    }
}
