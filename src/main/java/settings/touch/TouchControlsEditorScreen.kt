package settings.touch

import androidx.compose.runtime.Composable
import app.editor.EditorControllerOption
import com.mellemex.touchinput.radial.settings.RadialSettings
import com.mellemex.touchinput.radial.settings.TouchControllerID
import com.mellemex.touchinput.radial.settings.TouchControllerSettingsManager
import toucheditor.TouchEditorMode

/**
 * The [TouchControlsEditor] for one registered [controller] spec: its label and icon, and the
 * specs it shares a group with (those among [controllers]) as the variants to pick from. Save closes through [onClose],
 * cancel through [onDismiss].
 */
@Composable
fun TouchControlsEditorScreen(
    controller: ControllerSpec,
    editorContext: TouchEditorMode,
    onClose: () -> Unit,
    showKeyboard: Boolean,
    isFoldable: Boolean,
    orientation: RadialSettings.Orientation,
    radialAdaptiveDefault: Boolean,
    settingsManager: TouchControllerSettingsManager,
    onDismiss: () -> Unit,
    viewModel: RadialSettingsViewModel,
    isFullscreenEditor: Boolean,
    /** The game's controllers the in-game editor picks among (null: the whole group). */
    controllers: List<EditorControllerOption>? = null,
    /** Takes the controller picked among them (null: the pick stays in the editor). */
    onControllerSelected: ((TouchControllerID) -> Unit)? = null,
) {
    val label = controller.labelOverrideResId ?: controller.labelResId
    TouchControlsEditor(
        controllerEntry = TouchControlsEntry(
            id = controller.controllerId,
            nameEnRes = label,
            nameFaRes = label,
            iconRes = controller.iconResId,
            fullScreenOverlayContainer = isFullscreenEditor,
        ),
        radialContainer = editorContext,
        onFinish = onDismiss,
        allowTouchOverlay = true,
        allowTouchRotation = editorContext == TouchEditorMode.SETTINGS,
        orientation = orientation,
        fullScreenOverlayContainer = isFullscreenEditor,
        radialSettingsManager = settingsManager,
        supportedControllerVariants = findCompatibleSpecs(controller.controllerId).filter { spec -> controllers?.any { it.id == spec.controllerId } != false }.map { spec ->
            TouchEditorVariantOption(spec.controllerId, spec.labelOverrideResId ?: spec.labelResId, layoutTypeOf(spec.controllerId))
        },
        onSelectControllerVariant = { onControllerSelected?.invoke(it.id) },
        finishBtnContent = onClose,
        controllerSettingsViewModel = viewModel,
    )
}
