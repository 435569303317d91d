/*
 * Decides whether the embedded PS2 core can run on this device and in this install. Device facts
 * are gathered into a HardwareSnapshot and judged by assessHardware into a hard support verdict
 * plus soft performance warnings, while runtimeStatus separately inspects the downloaded runtime
 * file, the installer lock and a saved error file. supportStatus chains these checks in order:
 * hardware first, then runtime files, then the host package and native library load. It returns
 * the first problem it finds as a SupportStatus. Nothing is cached, so every call reads the device
 * and the files afresh.
 */
package com.mellemex.uturn.ps2

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process
import app.bios2.EmbeddedRuntime
import app.bios2.EmbeddedRuntime.ResultState
import app.storage3.StorageManager2
import java.io.File
import java.io.RandomAccessFile
import java.nio.channels.OverlappingFileLockException
import xyz.calvevia.android.NativeLibrary

object Ps2Runtime {
    const val HOST_PACKAGE = "com.mellemex.uturn"
    /**
     * Six GiB, which is 6442450944 bytes; assessHardware warns below this but still reports the
     * device as supported.
     */
    const val RECOMMENDED_RAM_BYTES = 6L * 1024L * 1024L * 1024L

    /**
     * Uses the packed form of reqGlEsVersion, with major 3 in the upper 16 bits and minor 1 in the
     * lower 16 bits, so a plain integer comparison orders versions.
     */
    private const val OPEN_GL_ES_3_1 = 0x00030001

    /**
     * A hard verdict: anything other than Supported makes supportStatus refuse to start.
     */
    sealed interface HardwareSupport {
        data object Supported : HardwareSupport
        data class UnsupportedAndroid(val sdk: Int) : HardwareSupport
        data class UnsupportedAbi(val supportedAbis: List<String>) : HardwareSupport
        data class UnsupportedProcessArchitecture(
            val processArchitecture: String,
            val supportedAbis: List<String>,
        ) : HardwareSupport
        data class MissingNativeRuntime(val searchedLocations: List<String>) : HardwareSupport
    }

    data class HardwareSnapshot(
        val sdk: Int,
        val supportedAbis: List<String>,
        val processArchitecture: String,
        val is64BitProcess: Boolean,
        val nativeRuntimeAvailable: Boolean,
        val nativeRuntimeLocations: List<String>,
        val totalRamBytes: Long,
        val isLowRamDevice: Boolean,
        val hasVulkan: Boolean,
        val openGlEsVersion: Int,
    )

    /**
     * isHardSupported and meetsRecommendedPerformance are independent, so a device can be
     * supported yet still carry warnings.
     */
    data class HardwareAssessment(
        val support: HardwareSupport,
        val totalRamBytes: Long,
        val isLowRamDevice: Boolean,
        val hasVulkan: Boolean,
        val openGlEsVersion: Int,
        val performanceWarnings: Set<PerformanceWarning>,
    ) {
        val isHardSupported: Boolean get() = support == HardwareSupport.Supported
        val meetsRecommendedPerformance: Boolean get() = performanceWarnings.isEmpty()
    }

    enum class PerformanceWarning {
        RAM_INFORMATION_UNAVAILABLE,
        LESS_THAN_SIX_GB_RAM,
        LOW_RAM_DEVICE,
        GRAPHICS_BELOW_RECOMMENDED,
    }

    /**
     * Describes the state of the downloaded runtime files only; supportStatus maps every state
     * except Ready to MissingNativeLibrary.
     */
    sealed interface RuntimeStatus {
        data object Ready : RuntimeStatus
        data object Missing : RuntimeStatus
        data object Installing : RuntimeStatus
        data class Corrupt(val reason: String) : RuntimeStatus
        data class Failed(val reason: String) : RuntimeStatus
    }

    sealed interface SupportStatus {
        data object Ready : SupportStatus
        data class UnsupportedAndroid(val sdk: Int) : SupportStatus
        data class UnsupportedAbi(val supportedAbis: List<String>) : SupportStatus
        data class MissingNativeLibrary(val cause: Throwable) : SupportStatus
    }

    fun hardwareAssessment(context: Context): HardwareAssessment {
        val activityManager = context.getSystemService(ActivityManager::class.java)
        val memoryInfo = ActivityManager.MemoryInfo()
        // If the service is absent or the call throws, totalMem stays 0, and assessHardware turns
        // that into RAM_INFORMATION_UNAVAILABLE rather than LESS_THAN_SIX_GB_RAM.
        runCatching { activityManager?.getMemoryInfo(memoryInfo) }
        val packageManager = context.packageManager
        // Only the hardware-level feature is checked here, whereas deviceSupportsVulkan also
        // accepts the version feature.
        val hasVulkan = runCatching {
            packageManager.hasSystemFeature(PackageManager.FEATURE_VULKAN_HARDWARE_LEVEL)
        }.getOrDefault(false)
        val openGlEsVersion = runCatching {
            activityManager?.deviceConfigurationInfo?.reqGlEsVersion ?: 0
        }.getOrDefault(0)

        return assessHardware(
            HardwareSnapshot(
                sdk = Build.VERSION.SDK_INT,
                supportedAbis = Build.SUPPORTED_ABIS.toList(),
                processArchitecture = System.getProperty("os.arch").orEmpty(),
                is64BitProcess = Process.is64Bit(),
                nativeRuntimeAvailable = true,
                nativeRuntimeLocations = emptyList(),
                totalRamBytes = memoryInfo.totalMem,
                isLowRamDevice = activityManager?.isLowRamDevice == true,
                hasVulkan = hasVulkan,
                openGlEsVersion = openGlEsVersion,
            ),
        )
    }

    fun runtimeStatus(context: Context): RuntimeStatus {
        val directories = StorageManager2(context.applicationContext)
        val runtimeFile = EmbeddedRuntime.runtimeFile(directories)
        val state = EmbeddedRuntime.stateOf(runtimeFile)
        // A valid runtime wins even if an old lock or error file is still present.
        if (state == ResultState.ValidState) return RuntimeStatus.Ready
        // Any state other than ValidState or Invalid ends in an exception instead of a status.
        if (state !is ResultState.Invalid) throw NoWhenBranchMatchedException()
        // The lock is checked before the error file, so text left by an earlier failed attempt
        // does not hide a run that is currently installing.
        if (isInstallInProgress(directories)) return RuntimeStatus.Installing
        // A missing, empty or whitespace-only file trims to an empty string and is ignored.
        val error = File(EmbeddedRuntime.workDir(directories), "last-error.txt")
            .takeIf { it.isFile }
            ?.readText()
            ?.trim()
            .orEmpty()
        if (error.isNotEmpty()) return RuntimeStatus.Failed(error)
        // With no recorded error, a file that is absent counts as Missing, and a file that is
        // present but invalid counts as Corrupt, carrying the validator's reason.
        return if (!runtimeFile.exists()) {
            RuntimeStatus.Missing
        } else {
            RuntimeStatus.Corrupt(state.reason)
        }
    }

    fun supportStatus(context: Context): SupportStatus {
        val hardware = hardwareAssessment(context)
        // Hardware is checked before any runtime file is touched, so an unsupported device never
        // reaches the storage checks.
        when (val support = hardware.support) {
            HardwareSupport.Supported -> Unit
            is HardwareSupport.UnsupportedAndroid ->
                return SupportStatus.UnsupportedAndroid(support.sdk)
            is HardwareSupport.UnsupportedAbi ->
                return SupportStatus.UnsupportedAbi(support.supportedAbis)
            is HardwareSupport.UnsupportedProcessArchitecture ->
                return SupportStatus.UnsupportedAbi(
                    listOf("process:${support.processArchitecture}") + support.supportedAbis,
                )
            is HardwareSupport.MissingNativeRuntime -> return SupportStatus.MissingNativeLibrary(
                UnsatisfiedLinkError("libemucore.so is absent from the installed ARM64 runtime"),
            )
        }
        when (val status = runtimeStatus(context)) {
            RuntimeStatus.Ready -> Unit
            RuntimeStatus.Missing -> return SupportStatus.MissingNativeLibrary(
                IllegalStateException(
                    "PS2 setup is incomplete: runtime files have not been downloaded",
                ),
            )
            RuntimeStatus.Installing -> return SupportStatus.MissingNativeLibrary(
                IllegalStateException("PS2 setup is still being installed"),
            )
            is RuntimeStatus.Corrupt -> return SupportStatus.MissingNativeLibrary(
                IllegalStateException("PS2 runtime is corrupt: ${status.reason}"),
            )
            is RuntimeStatus.Failed -> return SupportStatus.MissingNativeLibrary(
                IllegalStateException("PS2 runtime installation failed: ${status.reason}"),
            )
        }

        // The package check runs first inside runCatching, so a wrong host package becomes a
        // MissingNativeLibrary carrying the IllegalArgumentException and the library is never
        // loaded.
        return runCatching {
            require(context.packageName == HOST_PACKAGE) {
                "Embedded PS2 may only run inside $HOST_PACKAGE"
            }
            NativeLibrary.ensureLoaded(context)
        }.fold(
            onSuccess = { SupportStatus.Ready },
            onFailure = { SupportStatus.MissingNativeLibrary(it) },
        )
    }

    // The installer holds a lock on install.lock while it runs; a lock we cannot take means it is still busy.
    private fun isInstallInProgress(directories: StorageManager2): Boolean {
        val lockFile = File(EmbeddedRuntime.workDir(directories), "install.lock")
        // With no lock file, no installer can be holding it.
        if (!lockFile.isFile) return false
        return runCatching {
            RandomAccessFile(lockFile, "rw").use { file ->
                val lock = file.channel.tryLock()
                if (lock == null) {
                    true
                } else {
                    lock.release()
                    false
                }
            }
        }.recover { error ->
            if (error !is Exception) throw error
            error is OverlappingFileLockException
        }.getOrDefault(false)
    }

    internal fun assessHardware(snapshot: HardwareSnapshot): HardwareAssessment {
        // The first failing rule decides the result. For example, SDK 25 on an x86-only device
        // reports UnsupportedAndroid, not UnsupportedAbi.
        val support = when {
            snapshot.sdk < Build.VERSION_CODES.O ->
                HardwareSupport.UnsupportedAndroid(snapshot.sdk)
            snapshot.supportedAbis.none { it.equals("arm64-v8a", ignoreCase = true) } ->
                HardwareSupport.UnsupportedAbi(snapshot.supportedAbis)
            // The device may list arm64-v8a while this process runs 32-bit, for instance as
            // armeabi-v7a. In that case it is rejected here.
            !snapshot.is64BitProcess || !isArm64ProcessArchitecture(snapshot.processArchitecture) ->
                HardwareSupport.UnsupportedProcessArchitecture(
                    snapshot.processArchitecture,
                    snapshot.supportedAbis,
                )
            else -> HardwareSupport.Supported
        }
        // Warnings are collected independently of the support verdict and of each other, so
        // several can appear together.
        val warnings = buildSet {
            if (snapshot.totalRamBytes <= 0L) {
                add(PerformanceWarning.RAM_INFORMATION_UNAVAILABLE)
            } else if (snapshot.totalRamBytes < RECOMMENDED_RAM_BYTES) {
                add(PerformanceWarning.LESS_THAN_SIX_GB_RAM)
            }
            if (snapshot.isLowRamDevice) add(PerformanceWarning.LOW_RAM_DEVICE)
            // Both conditions must fail for a warning. For example, GL ES 3.0 (0x00030000) without
            // Vulkan is warned about, but the same GL version with Vulkan is not.
            if (!snapshot.hasVulkan && snapshot.openGlEsVersion < OPEN_GL_ES_3_1) {
                add(PerformanceWarning.GRAPHICS_BELOW_RECOMMENDED)
            }
        }
        return HardwareAssessment(
            support = support,
            totalRamBytes = snapshot.totalRamBytes,
            isLowRamDevice = snapshot.isLowRamDevice,
            hasVulkan = snapshot.hasVulkan,
            openGlEsVersion = snapshot.openGlEsVersion,
            performanceWarnings = warnings,
        )
    }

    internal fun isArm64ProcessArchitecture(value: String): Boolean {
        // Matching ignores case and surrounding whitespace. For example, " AArch64 " is accepted,
        // while "armv8l" or an empty string is rejected.
        val architecture = value.trim().lowercase()
        return architecture == "aarch64" ||
            architecture.startsWith("aarch64-") ||
            architecture == "arm64" ||
            architecture.startsWith("arm64-") ||
            architecture == "arm64-v8a"
    }

    /**
     * Either the hardware-level or the hardware-version Vulkan feature counts. Any exception from
     * the package manager yields false.
     */
    fun deviceSupportsVulkan(context: Context): Boolean = runCatching {
        val packages = context.packageManager
        packages.hasSystemFeature(PackageManager.FEATURE_VULKAN_HARDWARE_LEVEL) ||
            packages.hasSystemFeature(PackageManager.FEATURE_VULKAN_HARDWARE_VERSION)
    }.getOrDefault(false)
}
