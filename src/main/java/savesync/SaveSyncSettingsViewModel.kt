package savesync

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.mellemex.uturn.app.shared.library.PendingOperationsMonitor
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SaveSyncSettingsViewModel @Inject constructor(
    application: Application,
    private val saveSyncManager: SaveSyncManager,
    private val pendingOperationsMonitor: PendingOperationsMonitor,
) : AndroidViewModel(application)
