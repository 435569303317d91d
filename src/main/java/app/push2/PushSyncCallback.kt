package app.push2

interface PushSyncCallback {
    /**
     * token may be null. PushSyncHandler accepts that case.
     */
    suspend fun sync(token: String?, permissionState: PermissionState, syncTrigger: SyncTrigger)
}
