/*
 * Keeps the server's user-installation record for this device in step with the push token,
 * notification permission, consent and device metadata. Each sync is serialized by a mutex and
 * first looks up the record by installation id. It then registers a new record, revokes another
 * user's record and registers anew, updates the existing record, or, on a logout trigger, revokes
 * it. Every network call goes through retryWithBackoff, which turns repeated failures into null. A
 * stored timestamp limits how often the last-seen time is sent.
 */
package app.push2

import android.content.Context
import android.content.SharedPreferences
import app.launch.awaitResponse
import app.push.ConsentStore
import app.query.CreateUserInstallationsInput
import app.query.UpdateUserInstallationsInput
import app.query2.CreateUserInstallationMutation
import app.query2.GetUserInstallationQuery
import app.query2.UpdateUserInstallationMutation
import app.session2.SessionManager
import preferences.SharedPreferencesProvider
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Optional
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Holds the epoch milliseconds written by recordSyncTime. A missing value reads as 0, so the first
 * update always counts as due.
 */
private const val KEY_LAST_SYNCED_AT = "installation_last_seen_synced_at"

// Six hours between "last seen" refreshes.
private const val SYNC_INTERVAL_MS = 21_600_000L

/**
 * As a singleton, one mutex serializes syncs from every caller in the process.
 */
@Singleton
class InstallationSyncer @Inject constructor(
    @ApplicationContext private val context: Context,
    private val apolloClient: ApolloClient,
    private val installationIdProvider: InstallationIdStore,
    private val metadataProvider: InstallationMetadataProvider,
    private val sessionManager: SessionManager,
    private val consentStore: ConsentStore,
) : PushSyncCallback {
    /**
     * Stops two syncs from reading and writing the same record at once, for example by registering
     * it twice.
     */
    private val mutex = Mutex()

    override suspend fun sync(
        pushToken: String?,
        permission: PermissionState,
        trigger: SyncTrigger,
    ) {
        // Any exception is logged here and goes no further, so callers never see a sync fail.
        mutex.withLock {
            try {
                performSync(pushToken, permission, trigger)
            } catch (t: Throwable) {
                Timber.e(t, "Installation sync failed (%s)", trigger.wireValue)
            }
        }
    }

    private suspend fun performSync(
        pushToken: String?,
        permission: PermissionState,
        trigger: SyncTrigger,
    ) {
        val installationId = installationIdProvider.getOrCreateInstallationId()
        val userId = sessionManager.getLoggedInUserId()
        // A LOGOUT trigger goes on even without a user id, so the installation can still be
        // revoked after the session has gone.
        if (userId == null && trigger != SyncTrigger.LOGOUT) {
            Timber.d("Skipping user installation sync while logged out (%s)", trigger.wireValue)
            return
        }
        // A query that returns errors, or that fails all three attempts, gives null here and takes
        // the same path as having no record.
        val existing =
            retryWithBackoff {
                queryExistingInstallation(installationId)
            }
        val isLoggedOutTrigger = trigger == SyncTrigger.LOGOUT
        if (!isLoggedOutTrigger) {
            when {
                // The record belongs to a different logged-in user, so it is revoked before this
                // device registers under the current user.
                existing != null && existing.ownerUserId != null && userId != null && existing.ownerUserId != userId -> {
                    retryWithBackoff {
                        revokeInstallation(existing.id, reason = "account_switch")
                    }
                    retryWithBackoff {
                        sendInstallationRegistration(installationId, pushToken, permission)
                    }
                    // This runs even when the calls inside retryWithBackoff failed, because
                    // failures come back as null rather than being thrown.
                    recordSyncTime()
                    return
                }

                existing == null -> {
                    retryWithBackoff {
                        sendInstallationRegistration(installationId, pushToken, permission)
                    }
                    recordSyncTime()
                    return
                }

                else -> {
                    retryWithBackoff {
                        this.updateInstallation(
                            id = existing.id,
                            pushToken = pushToken,
                            permission = permission,
                            syncDue = this.isSyncDue(),
                        )
                    }
                    recordSyncTime()
                    return
                }
            }
        }
        // On logout there is nothing to revoke without a record, and the sync time is not
        // recorded.
        if (existing == null) return
        retryWithBackoff {
            revokeInstallation(existing.id, reason = "logout")
        }
    }

    private suspend fun sendInstallationRegistration(
        installationId: String,
        pushToken: String?,
        permission: PermissionState,
    ) {
        // present marks required fields; presentIfNotNull leaves nullable fields out of the input
        // instead of sending null.
        val metadata = metadataProvider.collectMetadata()
        val input =
            CreateUserInstallationsInput(
                installation_id = Optional.Present(installationId),
                platform = Optional.present(metadata.platform),
                app_version = Optional.present(metadata.appVersion),
                build_number = Optional.present(metadata.buildNumber),
                device_name = Optional.presentIfNotNull(metadata.deviceName),
                device_model = Optional.presentIfNotNull(metadata.deviceModel),
                os_version = Optional.present(metadata.osVersion),
                push_token = Optional.presentIfNotNull(pushToken),
                notification_permission = Optional.present(permission.wireValue),
                marketing_push_consent =
                    Optional.Present(
                        consentStore.consentFlow.value.usageAnalyticsEnabled,
                    ),
                functional_push_enabled = Optional.Present(true),
                locale = Optional.present(metadata.locale),
                country_region = Optional.presentIfNotNull(metadata.countryRegion),
                time_zone = Optional.present(metadata.timeZone),
                last_seen_at = Optional.Present(TimestampFormatter.currentUtcTimestamp()),
                push_provider = Optional.Present("fcm"),
            )
        // The response is not checked. Only a thrown exception leads retryWithBackoff to try
        // again.
        apolloClient
            .mutation(
                CreateUserInstallationMutation(input),
            ).awaitResponse()
    }

    private suspend fun queryExistingInstallation(installationId: String): ExistingInstallation? {
        val response =
            apolloClient
                .query(
                    GetUserInstallationQuery(installationId),
                ).awaitResponse()
        // A response with GraphQL errors counts as no record, the same as an empty result.
        if (response.hasErrors()) return null
        return response.data
            ?.userInstallations
            ?.firstOrNull()
            ?.let {
                ExistingInstallation(
                    id = it.id,
                    ownerUserId = it.userCreated?.id,
                    revokedAt = it.revokedAt,
                )
            }
    }

    private suspend fun updateInstallation(
        id: String,
        pushToken: String?,
        permission: PermissionState,
        syncDue: Boolean,
    ) {
        val metadata = metadataProvider.collectMetadata()
        val input =
            UpdateUserInstallationsInput(
                app_version = Optional.present(metadata.appVersion),
                build_number = Optional.present(metadata.buildNumber),
                os_version = Optional.present(metadata.osVersion),
                push_token = Optional.presentIfNotNull(pushToken),
                notification_permission = Optional.present(permission.wireValue),
                marketing_push_consent =
                    Optional.Present(
                        consentStore.consentFlow.value.usageAnalyticsEnabled,
                    ),
                locale = Optional.present(metadata.locale),
                country_region = Optional.presentIfNotNull(metadata.countryRegion),
                time_zone = Optional.present(metadata.timeZone),
                last_seen_at =
                    if (syncDue) {
                        Optional.Present(TimestampFormatter.currentUtcTimestamp())
                    } else {
                        Optional.Absent
                    },
                revoked_at = Optional.Present(null),
                revoke_reason = Optional.Present(null),
                push_provider = Optional.Present("fcm"),
            )
        apolloClient
            .mutation(
                UpdateUserInstallationMutation(id, input),
            ).awaitResponse()
    }

    private suspend fun revokeInstallation(
        id: String,
        reason: String,
    ) {
        // Only the token and revocation fields are set. Every other field stays Absent, so the
        // record's metadata is kept.
        val input =
            UpdateUserInstallationsInput(
                push_token = Optional.Present(null),
                revoked_at =
                    Optional.Present(
                        TimestampFormatter.currentUtcTimestamp(),
                    ),
                revoke_reason = Optional.Present(reason),
            )
        apolloClient
            .mutation(
                UpdateUserInstallationMutation(id, input),
            ).awaitResponse()
    }

    /**
     * Loaded lazily so the preferences are not opened until the first throttle check or write.
     */
    private val preferences: SharedPreferences by lazy {
        SharedPreferencesProvider.getPreferences(context)
    }

    private fun isSyncDue(): Boolean {
        val lastSynced = preferences.getLong(KEY_LAST_SYNCED_AT, 0L)
        // With the default of 0, the elapsed time equals the current epoch time, which is far
        // beyond the interval.
        val elapsed = currentTimeMillis() - lastSynced
        return elapsed >= SYNC_INTERVAL_MS
    }

    private fun recordSyncTime() {
        // apply writes asynchronously, so a later read in this process still sees the new value
        // from memory.
        preferences.edit().putLong(KEY_LAST_SYNCED_AT, currentTimeMillis()).apply()
    }

    /**
     * Holds just the server fields this class needs to choose a path.
     */
    private data class ExistingInstallation(
        val id: String,
        val ownerUserId: String?,
        val revokedAt: Any?,
    )

    private object TimestampFormatter {
        /**
         * A new formatter is built on each call because SimpleDateFormat is not safe to share
         * between threads. Locale.US keeps the digits ASCII, and the output has second precision
         * with a literal Z.
         */
        fun currentUtcTimestamp(): String =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
                .apply { timeZone = TimeZone.getTimeZone("UTC") }
                .format(java.util.Date())
    }
}

private fun currentTimeMillis(): Long = System.currentTimeMillis()

// Up to three attempts, doubling the delay (starting at two seconds) between them.
private suspend fun <T> retryWithBackoff(
    block: suspend () -> T,
): T? {
    // Waits after attempt 0 (2,000 ms) and after attempt 1 (4,000 ms). No wait follows the last
    // attempt.
    var delayMs = 2_000L
    repeat(3) { attempt ->
        try {
            // repeat is inline, so this return leaves retryWithBackoff itself on the first
            // success.
            return block()
        } catch (t: Throwable) {
            // attempt counts from 0, so 2 is the third and last try.
            if (attempt == 2) {
                Timber.e(t, "Installation call failed after %d attempts", 3)
                return null
            }
            delay(delayMs)
            delayMs *= 2
        }
    }
    return null
}
