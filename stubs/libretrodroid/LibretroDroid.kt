// Stand-in for the LibretroDroid engine's value types and JNI entry point (com.pelreno.libretrodroid,
// native libretrodroid.so). No libretro core is loaded; these carry the launch settings to the
// GLRetroView stand-in, which keeps the input and state itself.
package com.pelreno.libretrodroid

import android.content.Context
import com.pelreno.libretrodroid.netplay.NetplayConfig

data class Variable(val key: String, val value: String)

data class VirtualFile(val virtualPath: String, val fileDescriptor: Int)

data class ImmersiveMode(val alphaFactor: Float = 0.05f)

data class BriveLinConfig(
    val id: String,
    val coreType: Int,
    val raw: Int,
    val coreOptionOverrides: Map<String, String> = emptyMap(),
    val peripheralKind: TouchPeripheralKind = TouchPeripheralKind.GUN,
    val sensitivity: Float = 1f,
)

sealed class ShaderConfig {
    data object Default : ShaderConfig()
    data object CRT : ShaderConfig()
    data object Sharp : ShaderConfig()
}

data class RumbleEvent(val port: Int, val strengthWeak: Float, val strengthStrong: Float)

class GLRetroViewData(val context: Context) {
    var coreFilePath: String? = null
    var gameFilePath: String? = null
    var gameVirtualFiles: List<VirtualFile> = emptyList()
    var systemDirectory: String? = null
    var savesDirectory: String? = null
    var variables: Array<Variable> = emptyArray()
    var saveRAMState: ByteArray? = null
    var shader: ShaderConfig = ShaderConfig.Default
    var preferLowLatencyAudio: Boolean = false
    var rumbleEventsEnabled: Boolean = true
    var skipDuplicateFrames: Boolean = false
    var enableMicrophone: Boolean = false
    var renderPauseTimeoutMillis: Long = 0L
    var onRenderPauseTimeout: () -> Unit = {}
    var immersiveMode: ImmersiveMode? = null
    var briveLin: BriveLinConfig? = null
    var netplay: NetplayConfig? = null
}

/** The engine's static entry point; motion reaches the active view. */
object LibretroDroid {
    @Volatile
    internal var activeView: GLRetroView? = null

    @JvmStatic
    fun onMotionEvent(action: Int, index: Int, x: Float, y: Float) {
        activeView?.sendMotionEvent(index, x, y)
    }
}
