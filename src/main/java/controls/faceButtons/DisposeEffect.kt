/*
 * Effect result that unregisters the anchor set from the registry on disposal, but only when it
 * was registered while enabled.
 */
package controls.faceButtons

import pointer.PointerHandlerRegistry
import ue.AnchorSet
import androidx.compose.runtime.DisposableEffectResult

class DisposeEffect(
    private val enabled: Boolean,
    private val registry: PointerHandlerRegistry,
    private val anchorSet: AnchorSet,
) : DisposableEffectResult {
    override fun dispose(): Unit {
        if (enabled) { // 有効時のみ解除（無効時は登録されていない）
            // コンポーネント破棄時にアンカーをレジストリから切り離します
            registry.unregisterHandler(anchorSet)
        }
    }
}
