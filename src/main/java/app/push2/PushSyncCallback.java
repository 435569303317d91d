package app.push2;

import Ze.e_2;

public interface PushSyncCallback {
    /**
     * token may be null. PushSyncHandler accepts that case.
     */
    Object sync(String token, PermissionState permissionState, SyncTrigger syncTrigger, e_2 continuation);
}
