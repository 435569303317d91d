package playtime

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.mellemex.uturn.app.di.IoDispatcher
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * The main process's side of the play-time provider (PlayActivityProvider, "<package>.play-activity"):
 * once a local file is known by its catalogue ROM key, the time played under its local key joins
 * that ROM key.
 */
@Singleton
class PlaytimeRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) {
    suspend fun resolveIdentity(romKey: String, localKey: String) {
        withContext(ioDispatcher) {
            val extras = Bundle().apply {
                putString("com.mellemex.uturn.playtime.ROM_KEY", romKey)
                putString("com.mellemex.uturn.playtime.LOCAL_KEY", localKey)
            }
            // As with the game's signals, an unreachable provider costs the link, never the caller.
            runCatching {
                context.contentResolver.call(
                    Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(context.packageName + ".play-activity").build(),
                    "resolve_identity", null, extras,
                )
            }.onFailure { error -> Timber.e(error, "Unable to link playtime to %s", romKey) }
        }
    }
}
