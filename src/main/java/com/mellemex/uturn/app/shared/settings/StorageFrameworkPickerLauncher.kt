/*
 * Guides the user through granting broad storage access, then migrates storage, records the
 * storage directory in preferences and schedules a full library scan before closing. onCreate
 * either starts setup at once or requests access. On Android 11 and later it opens the
 * all-files-access settings screen and gets the answer in onActivityResult. Older versions show
 * the runtime permission dialog and get the answer in onRequestPermissionsResult. Both callbacks
 * re-check permission themselves, then either run startStorageSetup or show a toast and finish.
 * setupRunning keeps setup from being launched twice while it is in flight.
 */
package com.mellemex.uturn.app.shared.settings

import android.Manifest
import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import app.ids.StringIds
import input.BaseActivity
import app.query2.ResourceIds
import app.storage.StorageMigrator
import app.storage3.ProviderResult
import app.storage3.StorageManager2 as DirectoriesManager
import com.mellemex.uturn.app.shared.library.LibraryScanCoordinator as MaintenanceCoordinator
import com.mellemex.uturn.app.shared.library.MaintenanceTrigger
import com.mellemex.uturn.app.shared.library.LibraryScanMode
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.zendetix.createStorageDirectory as getStorageDirectory
import preferences.SharedPreferencesProvider

@AndroidEntryPoint
class StorageFrameworkPickerLauncher : BaseActivity() {

    companion object {

        /**
         * Both request paths share this one code, so each callback matches only on it and ignores
         * other request codes.
         */
        private const val REQUEST_CODE_STORAGE = 10

        /**
         * These are requested and checked only below Android 11. On newer versions, all-files
         * access replaces them.
         */
        private val STORAGE_PERMISSIONS: Array<String> =
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            )

        fun launch(context: Context) {
            val intent = Intent(context, StorageFrameworkPickerLauncher::class.java)
            // Starting an activity from a context that is not an activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    @Inject
    lateinit var retrogradeDatabase: RetrogradeDatabase

    @Inject
    lateinit var maintenanceCoordinator: MaintenanceCoordinator

    private var setupRunning = false

    @Inject
    lateinit var directoriesManager: DirectoriesManager

    /**
     * This is resolved when the activity object is constructed, before onCreate. Setup creates the
     * directory if it does not exist yet.
     */
    private val storageDirectory = File(getStorageDirectory().path)

    @TargetApi(30)
    private fun requestAllFilesAccess() {
        // Neither branch grants anything directly. Each only starts a request, and the outcome
        // arrives later in onActivityResult or onRequestPermissionsResult respectively.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                // Request access only for this app.
                val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                // The package: URI scopes the settings screen to this app's own toggle.
                intent.data = Uri.parse("package:" + this.packageName)
                startActivityForResult(intent, REQUEST_CODE_STORAGE)
            } catch (ex: Exception) {
                // Fall back to the general all-files access settings screen.
                startActivityForResult(Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION), REQUEST_CODE_STORAGE)
            }
        } else {
            ActivityCompat.requestPermissions(this, STORAGE_PERMISSIONS, REQUEST_CODE_STORAGE)
        }
    }

    private fun announceStorageReady() {
        maintenanceCoordinator.scheduleScan(
            MaintenanceTrigger.STORAGE_READY,
            LibraryScanMode.FULL,
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // resultCode is not consulted. Whether access was granted is read back through
        // hasStoragePermission instead.
        return when (requestCode) {
            REQUEST_CODE_STORAGE -> {
                if (hasStoragePermission()) {
                    startStorageSetup()
                } else {
                    Toast.makeText(this, getString(StringIds.enable_permission), Toast.LENGTH_SHORT).show()
                    finish()
                }
            }
            else -> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        return when {
            // Skips any prompt when access is already held, for example on a later launch after
            // the user has granted it.
            hasStoragePermission() -> startStorageSetup()
            else -> requestAllFilesAccess()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        return when (requestCode) {
            REQUEST_CODE_STORAGE -> {
                // grantResults is not read. The same re-check used in onActivityResult decides the
                // outcome.
                if (hasStoragePermission()) {
                    startStorageSetup()
                } else {
                    Toast.makeText(this, getString(StringIds.enable_permission), Toast.LENGTH_SHORT).show()
                    finish()
                }
            }
            else -> {
            }
        }
    }

    private fun hasStoragePermission(): Boolean {
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                // On Android 11 and later only all-files access counts. If it is missing, control
                // falls through to the final return false.
                if (Environment.isExternalStorageManager()) {
                    return true
                }
            }
            else -> {
                // Every permission in the array must be granted, and the first one that is denied
                // returns false.
                for (permission in STORAGE_PERMISSIONS) {
                    val result = ContextCompat.checkSelfPermission(baseContext, permission)
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        return false
                    }
                }
                return true
            }
        }
        return false
    }

    private fun startStorageSetup() {
        // Guards against starting a second migration while one is already running, for example
        // when a second callback arrives.
        if (setupRunning) return
        setupRunning = true
        lifecycleScope.launch {
            val storageMigrator = StorageMigrator(applicationContext, directoriesManager, retrogradeDatabase)
            // Only a Failure stops the flow. Any other result is treated as success and continues
            // to the preference writes.
            when (val result = storageMigrator.migrateStorage()) {
                is ProviderResult.Failure -> {
                    // The flag is cleared before finishing on failure, so startStorageSetup can
                    // run again.
                    setupRunning = false
                    Toast.makeText(this@StorageFrameworkPickerLauncher, result.reason, Toast.LENGTH_LONG).show()
                    finish()
                    return@launch
                }
                else -> {
                }
            }
            // Store the storage directory as the configured location
            if (!storageDirectory.exists()) {
                // mkdirs also creates any missing parent directories. Its result is not checked.
                storageDirectory.mkdirs()
            }
            val storagePath = Uri.fromFile(storageDirectory).toString()
            val storagePathKey = getString(ResourceIds.storage_directory_key)
            SharedPreferencesProvider.getPrimaryPreferences(this@StorageFrameworkPickerLauncher)
                .edit()
                .putString(storagePathKey, storagePath)
                .apply()
            // The same value is written to the default shared preferences under the same key, so
            // readers of either store see the configured directory. Both writes use apply and are
            // asynchronous.
            PreferenceManager.getDefaultSharedPreferences(this@StorageFrameworkPickerLauncher)
                .edit()
                .putString(storagePathKey, storagePath)
                .apply()
            // Reached only after a migration that did not fail and after the preference writes,
            // and the activity closes right after.
            announceStorageReady()
            finish()
        }
    }
}
