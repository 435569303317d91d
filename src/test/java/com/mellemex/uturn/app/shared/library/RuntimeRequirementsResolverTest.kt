package com.mellemex.uturn.app.shared.library

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.bios.BiosLocator
import app.bios2.DreamcastBiosInstaller
import app.bios2.DsRuntimeInstaller
import app.bios2.GarranixAssetsManager
import app.bios2.NoAssetsManager
import app.bios2.Ps2RuntimeInstaller
import app.coreoptions.CoreDispatchers
import app.coreoptions.CoreVersionManager
import app.coreoptions.CoresSelection
import app.coreoptions.ResourceRegistry
import app.model.Game
import app.storage3.StorageManager2
import com.mellemex.uturn.app.shared.library.ProvisioningTarget.ProvisioningTargetType
import cores.CoreType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** J04/J25: before a libretro game starts, its missing core and regional BIOS are listed for provisioning. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RuntimeRequirementsResolverTest {

    @Test
    fun segaCdGameNeedsItsCoreAndRegionalBiosUntilBothAreThere() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val storage = StorageManager2(context)
        val prefs = context.getSharedPreferences("test", Context.MODE_PRIVATE)
        val dispatchers = CoreDispatchers(Dispatchers.IO)
        val resolver = RuntimeRequirementsResolver(
            storage,
            CoreVersionManager(storage),
            CoresSelection { prefs },
            ResourceRegistry(
                Ps2RuntimeInstaller(dispatchers), DreamcastBiosInstaller(dispatchers), DsRuntimeInstaller(dispatchers),
                GarranixAssetsManager(dispatchers), NoAssetsManager(),
            ),
            BiosLocator(storage),
            prefs,
        )
        val game = Game(
            fileName = "sonic.chd", fileUri = "", title = "Sonic CD (USA)", titleFa = "", titleEn = "",
            systemId = "scd", platform = "SCD", userGroup = "", developer = null, coverFrontUrl = null, lastIndexedAt = 0L,
        )

        val before = resolver.resolveRuntimeRequirements(game)!!
        assertEquals(CoreType.GENESIS_PLUS_GX, before.coreId)
        assertEquals(setOf(ProvisioningTargetType.CORE, ProvisioningTargetType.BIOS), before.targets)

        File(storage.systemDir, "bios_CD_U.bin").writeBytes(ByteArray(4))
        assertEquals(setOf(ProvisioningTargetType.CORE), resolver.resolveRuntimeRequirements(game)!!.targets)
    }
}
