/*
 * Contract for a suspending push-token sync given permission state and trigger.
 */
package app.push2;

import kotlin.coroutines.Continuation;

public interface PushSyncCallback {
    Object sync(String token, PermissionState permissionState, SyncTrigger syncTrigger, Continuation continuation);
}
