package app.bios2

import android.content.SharedPreferences
import app.storage3.StorageManager2
import com.mellemex.uturn.lib.core.CoreUpdater
import cores.CoreType
import javax.inject.Inject
import javax.inject.Singleton

/** The installer of cores that need nothing besides their own library. */
@Singleton
class NoAssetsManager @Inject constructor() : CoreType.BiosInstaller {
    override suspend fun install(api: CoreUpdater.CoreManagerApi, storage: StorageManager2, preferences: SharedPreferences) = Unit

    override suspend fun isInstalled(storage: StorageManager2, preferences: SharedPreferences): Boolean = false
}
