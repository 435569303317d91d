package app.mygames

import android.app.AppOpsManager
import android.app.Application
import android.app.NotificationManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.rememberNavController
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.endpoint.EndpointUrls2
import app.home.HomeViewModel
import app.launch2.SessionTimeMonitor
import app.launch2.TrustedTimeProvider
import app.query2.ResourceIds
import app.session.RomUrlResolver
import app.session2.SessionManager
import app.storage2.StorageState
import app.push.NoOpTraceProvider
import app.storage3.StorageManager2
import okhttp3.OkHttpClient
import pico.PicoCartridgeManager
import coil.ImageLoader
import com.apollographql.apollo.ApolloClient
import com.google.gson.Gson
import com.mellemex.uturn.app.mobile.feature.splash.domain.TimestampApiService
import com.mellemex.uturn.app.shared.j2me.J2meDatabase
import com.mellemex.uturn.app.shared.j2me.J2meRepository
import com.mellemex.uturn.app.shared.library.PendingOperationsMonitor
import com.mellemex.uturn.app.shared.settings.StorageFrameworkPickerLauncher
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import java.io.File
import java.util.concurrent.Executors
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** J15: the My Games home asks for storage access (opening the folder picker) and for notifications until dismissed. */
@RunWith(RobolectricTestRunner::class)
class MyGamesHomeItemsTest {
    @get:Rule val rule = createComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val library = Room.inMemoryDatabaseBuilder(app, RetrogradeDatabase::class.java).allowMainThreadQueries().build()
    private val catalog = Room.inMemoryDatabaseBuilder(app, J2meDatabase::class.java).allowMainThreadQueries().build()

    private var viewModel: HomeViewModel? = null

    @After fun close() {
        // The view model's flows stop; the in-memory databases stay open: the composition, disposed only after this, may still
        // query them on Room's threads.
        viewModel?.viewModelScope?.cancel()
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.setDelegate(null)
    }

    private fun homeViewModel(): HomeViewModel {
        WorkManager.initialize(app, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
        val urls = EndpointUrls2(app)
        val timestamps = Retrofit.Builder().baseUrl("http://127.0.0.1/").addConverterFactory(GsonConverterFactory.create())
            .build().create(TimestampApiService::class.java)
        val j2me = J2meRepository(
            ApolloClient.Builder().serverUrl("http://127.0.0.1/graphql").build(), catalog, library, StorageManager2(app), Gson(), app,
        )
        return HomeViewModel(
            app, library, PendingOperationsMonitor(app),
            SessionTimeMonitor(SessionManager(app), TrustedTimeProvider(app, timestamps, urls, Dispatchers.IO)),
            PicoCartridgeManager(ApolloClient.Builder().serverUrl("http://127.0.0.1/graphql").build(), OkHttpClient(), StorageManager2(app), library, NoOpTraceProvider()), j2me,
        ).also { viewModel = it }
    }

    @Test fun promptsOpenTheFolderPickerAndAskForNotificationsUntilDismissed() {
        ShadowEnvironment.addExternalDir(File(app.filesDir, "sdcard").path)
        // No all-files access: the app-op is refused.
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode("android:manage_external_storage", app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ERRORED)
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val viewModel = homeViewModel()
        viewModel.refresh(app)
        val resolver = RomUrlResolver(SessionManager(app), EndpointUrls2(app))

        rule.setContent {
            val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {}
            val navController = rememberNavController()
            val homeState = viewModel.state.collectAsState()
            LazyColumn {
                populateMyGamesList(
                    homeState, viewModel, emptyList<Any>(), false, emptyList<Any>(), launcher, app,
                    mutableStateOf(true), ImageLoader(app), resolver, {}, {}, mutableStateOf(emptyMap()), navController, 0,
                    emptyList<Any>(), StorageState(), null, mutableStateOf(null), mutableIntStateOf(0), mutableStateOf(emptyList()),
                    app.getSharedPreferences("my_games_test", 0), mutableStateOf(false),
                )
            }
        }

        rule.onNode(hasText(app.getString(ResourceIds.startActionLabel)) and hasClickAction()).performClick()
        assertEquals(StorageFrameworkPickerLauncher::class.java.name, shadowOf(app).nextStartedActivity.component?.className)

        rule.onNodeWithText(app.getString(ResourceIds.notificationPromptConfirm)).assertExists()
        rule.onNodeWithText(app.getString(ResourceIds.notificationPromptDismiss)).performClick()
        rule.onNodeWithText(app.getString(ResourceIds.notificationPromptConfirm)).assertDoesNotExist()
        // Until the library folder can be read, the empty state waits.
        rule.onNodeWithText(app.getString(ResourceIds.emptyStateAction)).assertDoesNotExist()
    }
}
