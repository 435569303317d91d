/*
 * Lays out a square control that registers its anchor set with the pointer registry while enabled,
 * keeps that set's bounds in step with layout, and draws one face button per primary-anchor key
 * and one group per composite anchor. Registration runs in a DisposableEffect whose DisposeEffect
 * result captures the same enabled flag and anchor set, so only a registered set is unregistered.
 * Pressed state comes from the registry: target nodes in LOW_LATENCY mode, otherwise the shared
 * state holder.
 */
package controls.faceButtons

import pointer.PointerHandlerRegistry
import pointer.PointerMode
import segments.SegmentSpec
import ue.AnchorSet
import buttons.ButtonKey
import ze.ButtonGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import kotlin.math.max

@Composable
public fun PointerHandlerRegistry.ControlFaceButtons(
    modifier: Modifier = Modifier,
    primaryAnchors: List<SegmentSpec>,
    compositeAnchors: List<SegmentSpec>,
    enabled: Boolean = true,
    scale: Float = 1f,
    content: @Composable () -> Unit = { },
    buttonContent: @Composable (ButtonKey, Boolean) -> Unit = { _, _ -> },
    groupContent: @Composable (Boolean) -> Unit = { _ -> },
): Unit {
    val registry = this
    val density = LocalDensity.current
    val anchorOffset = with(density) { 10.dp.toPx() }
    val allAnchors = remember(primaryAnchors, compositeAnchors) { primaryAnchors + compositeAnchors }
    // A LinkedHashSet drops keys shared by several primary anchors while keeping first-seen order,
    // so each button is drawn once.
    val buttonSet = remember(primaryAnchors) { primaryAnchors.flatMap { it.buttons() }.toCollection(LinkedHashSet()) }
    // The offset multiplier is 0.04 only when there is more than one primary anchor.
    val offsetMultiplier = if (primaryAnchors.size > 1) 0.04f else 0f
    val anchorSet = remember(allAnchors, offsetMultiplier) { AnchorSet(allAnchors, offsetMultiplier) }

    // enabled またはアンカーセットが変わったときだけ、アンカーの登録/解除を行います。
    DisposableEffect(anchorSet, enabled) {
        if (enabled) {
            registry.registerHandler(anchorSet)
        }
        // The result keeps this call's enabled value, so a set never registered is not
        // unregistered when the keys change or the control leaves.
        DisposeEffect(enabled, registry, anchorSet)
    }

    val intrinsicModifier = modifier.aspectRatio(1f)
    // レイアウト配置のたびにアンカーの境界を更新します。
    val finalModifier = intrinsicModifier.onGloballyPositioned { coords ->
        if (enabled) {
            val b = coords.boundsInRoot()
            // The touch margin is 10dp plus half the larger side times the scale clamped to 1..2,
            // minus 1; a 200px box at scale 1.5 adds 200 × 0.5 × 0.5 = 50px, and a scale of 1 or
            // below adds nothing.
            registry.updateBounds(anchorSet, b, anchorOffset + max(b.width, b.height) * ((scale.coerceIn(1.0f, 2.0f)) - 1.0f) * 0.5f)
        }
    }

    Box(modifier = finalModifier) {
        content()
        ButtonGroup(modifier = Modifier.fillMaxWidth(), anchors = primaryAnchors) {
            drawFaceButtons(buttonSet, registry, buttonContent)
        }
        ButtonGroup(modifier = Modifier.fillMaxWidth(), anchors = compositeAnchors) {
            drawButtonGroups(compositeAnchors, registry, groupContent)
        }
    }
}

@Composable
private fun drawButtonGroups(compositeAnchors: List<SegmentSpec>, registry: PointerHandlerRegistry, groupContent: @Composable (Boolean) -> Unit) {

    compositeAnchors.forEach { composite ->
        // グループとモードが変わるまで派生状態を保持します。
        val isGroupPressed =
            remember(
                composite,
                registry.mode,
            ) { derivedStateOf { areGroupButtonsPressed(composite, registry) } } // Compositeグループの押下状態を判定
        groupContent(isGroupPressed.value)
    }
}

/**
 * True only when every key of the composite is pressed; a composite with no buttons counts as
 * pressed.
 */
private fun areGroupButtonsPressed(composite: SegmentSpec, registry: PointerHandlerRegistry): Boolean = composite.buttons().all { key ->
    if (registry.mode == PointerMode.LOW_LATENCY) { // 低遅延モード
        registry.getTargetNode(key.key).value
    } else {
        // ボタン個別の押下状態を確認
        registry.stateHolder.value.isPressed(key.key)
    }
} // Composite グループの全ボタン押下判定

@Composable
private fun drawFaceButtons(buttonSet: LinkedHashSet<ButtonKey>, registry: PointerHandlerRegistry, buttonContent: @Composable (ButtonKey, Boolean) -> Unit) {
    // Keys arrive in first-seen anchor order, so buttonContent is called in that order.
    buttonSet.forEach { key ->
        val index = key.key
        val effectiveIsPressed: State<Boolean> = if (registry.mode == PointerMode.LOW_LATENCY) {
            // 低遅延モードではレジストリの状態を直接参照します
            registry.getTargetNode(index)
        } else {
            // 押下状態が変わったときだけ再合成します
            remember(index) { derivedStateOf { registry.stateHolder.value.isPressed(index) } }
        }
        buttonContent(key, effectiveIsPressed.value)
    }
}
