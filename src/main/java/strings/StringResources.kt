package strings

import com.mellemex.uturn.app.R

/** The touch-controls editor's command dock and its dialogs' labels (settings.touch TouchControlsEditorDialogs). */
object StringResources {
    val resetLayoutTitle = R.string.resetLayoutTitle
    val importedLayoutInfo = R.string.importedLayoutInfo
    val removeImportedLayoutLabel = R.string.removeImportedLayoutLabel
    val removeImportedLayoutDescription = R.string.removeImportedLayoutDescription
    val resetToDefaultLabel = R.string.resetToDefaultLabel
    val resetToDefaultDescription = R.string.resetToDefaultDescription
    val closeLabel = R.string.closeLabel
    val removeImportedLayoutError = R.string.removeImportedLayoutError
    val rotateLayoutLabel = R.string.rotateLayoutLabel
    val mirrorLayoutLabel = R.string.mirrorLayoutLabel
    val controllerTypeTitle = R.string.controllerTypeTitle
    val useNativeLayoutLabel = R.string.useNativeLayoutLabel
}
