package com.mellemex.uturn.app.shared.push

import app.push.EventTracker as AnalyticsTracker
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.push2.BaseUturnMessagingService
import app.push2.PushSyncManager
import timber.log.Timber

/**
 * Firebase/FCM entry point. Receives the platform callbacks and delegates
 * message handling to [PushNotificationPresenter] and token registration to [PushSyncManager]; this class stays a
 * thin Firebase lifecycle adapter.
 */
@AndroidEntryPoint
class UturnFirebaseMessagingService : BaseUturnMessagingService() {

    @Inject lateinit var presenter: PushNotificationPresenter

    @Inject lateinit var tokenSync: PushSyncManager

    @Inject lateinit var analyticsTracker: AnalyticsTracker

    /**
     * SupervisorJob keeps one failed launch from cancelling the others. Default keeps display and
     * token sync off the callback thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    override fun onMessageReceived(message: RemoteMessage) {
        // A message with no renderable fields produces no notification.
        val pushMessage = PushMessage.from(message)
        if (pushMessage == null) {
            Timber.d("Ignoring push with no renderable content")
            return
        }
        // Returns before the notification is shown, since display runs in the scope.
        scope.launch { presenter.show(pushMessage) }
    }

    override fun onNewToken(token: String) {
        analyticsTracker.trackEvent("push_token_refreshed")
        // Token sync runs asynchronously, so it may finish after this callback returns.
        scope.launch { tokenSync.syncTokenRefresh(token) }
    }
}
