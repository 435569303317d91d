/*
 * Builds the touch-controls editor's command toolbar and the two dialogs it opens: a
 * controller-type picker and a reset-layout confirmation. TouchEditorCommandDock holds the dialog
 * visibility flags and the reset error, and passes its buttons into TouchEditorCommandToolbar.
 * Each dialog is composed only while its flag is true. Most dialog callbacks clear that flag
 * before calling the caller's handler. The remove-imported action is the exception: it runs a
 * suspend call and closes the dialog only when that call succeeds.
 */
package settings.touch

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.palette.displayFontFamily
import app.ui.settings.RetroSettingsDialog
import com.mellemex.touchinput.radial.settings.TouchControllerID
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import app.query2.ResourceIds
import strings.StringResources

/**
 * One full-width clickable row in the controller-type picker. The selected flag switches the
 * background, content and border colors and adds a trailing check icon.
 */
@Composable
fun ControllerTypeDialogOption(
    @DrawableRes iconRes: Int,
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    Surface(
        onClick = onClick,
        shape = RoundedCornerShape(11.dp),
        color = if (selected) Color(0xFF24483F) else Color.Unspecified,
        contentColor = Color(if (selected) 0xFF7FF0D8 else 0xFFB8C4D1),
        border = BorderStroke(1.dp, Color(if (selected) 0xFF44E3C1 else 0xFF2A3445)),
        modifier = Modifier.fillMaxWidth(),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(9.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
            )
            Text(
                text = label,
                style = MaterialTheme.typography.bodyLarge.copy(fontFamily = displayFontFamily()),
                textAlign = TextAlign.Center,
                modifier = Modifier.weight(1f),
            )
            // Unselected rows have no check icon, so their label gets that extra width.
            if (selected) {
                Icon(
                    painter = painterResource(ResourceIds.selectedCheckIcon),
                    contentDescription = null,
                    modifier = Modifier.size(17.dp),
                )
            }
        }
    }
}

/**
 * When disabled, the Surface ignores clicks and the title is drawn in the same color at 0.28 alpha
 * instead of full opacity.
 */
@Composable
fun ResetLayoutButton(
    enabled: Boolean,
    onClick: () -> Unit,
) {
    Surface(
        onClick = onClick,
        enabled = enabled,
        shape = RoundedCornerShape(10.dp),
        color = Color.Unspecified,
        contentColor =
            if (enabled) Color(0xFFB8C4D1) else Color(0xFFB8C4D1).copy(alpha = 0.28f),
    ) {
        Text(
            text = stringResource(StringResources.resetLayoutTitle),
            style = MaterialTheme.typography.bodyLarge,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 10.dp),
        )
    }
}

@Composable
fun ResetLayoutConfirmationDialog(
    hasImportedLayout: Boolean,
    message: String?,
    onDismiss: () -> Unit,
    onResetToDefault: () -> Unit,
    onRemoveImportedLayout: (() -> Unit)?,
) {
    val dialogTitle = stringResource(StringResources.resetLayoutTitle)
    // The imported-layout note appears as a subtitle whenever the flag is set, even when no remove
    // handler is supplied.
    val dialogInfo = if (hasImportedLayout) stringResource(StringResources.importedLayoutInfo) else null
    val actions = buildList {
        // The remove action needs both the flag and a non-null handler. With hasImportedLayout
        // true but a null handler, the subtitle still shows, yet only reset-to-default is offered.
        if (hasImportedLayout && onRemoveImportedLayout != null) {
            add(
                settings.touch.TouchEditorDialogAction(
                    iconRes = ResourceIds.imageUploadRemovePhoto24PxR,
                    label = stringResource(StringResources.removeImportedLayoutLabel),
                    description = stringResource(StringResources.removeImportedLayoutDescription),
                    accentColor = Color(0xFF7FF0D8),
                    onClick = onRemoveImportedLayout,
                )
            )
        }
        // Reset-to-default is always added, and it comes last. With an imported layout it follows
        // the remove action.
        add(
            settings.touch.TouchEditorDialogAction(
                iconRes = ResourceIds.imageUniversalCloudUpload24PxO,
                label = stringResource(StringResources.resetToDefaultLabel),
                description = stringResource(StringResources.resetToDefaultDescription),
                onClick = onResetToDefault,
            )
        )
    }
    // In the dock, message carries the error from a failed removal. It is null until a removal
    // fails.
    TouchEditorActionDialog(
        title = dialogTitle,
        subtitle = dialogInfo,
        description = message,
        actions = actions,
        cancelLabel = stringResource(StringResources.closeLabel),
        onDismiss = onDismiss,
    )
}

@Composable
fun TouchEditorCommandDock(
    modifier: Modifier,
    canUndo: Boolean,
    canRedo: Boolean,
    hasCustomLayout: Boolean,
    hasImportedLayout: Boolean,
    canRotate: Boolean,
    canMirror: Boolean,
    isMirrored: Boolean,
    isImportedLayoutActive: Boolean,
    variantOptions: List<TouchEditorVariantOption>,
    selectedVariant: TouchControllerID,
    onCancel: () -> Unit,
    onUndo: () -> Unit,
    onRedo: () -> Unit,
    onResetLayout: () -> Unit,
    onUseGlobal: (suspend () -> Unit)?,
    onUseGlobalSuccess: () -> Unit,
    onRotate: () -> Unit,
    onMirror: () -> Unit,
    onDone: () -> Unit,
    onUseNativeLayout: () -> Unit,
    onSelectVariant: (TouchControllerID) -> Unit,
) {
    // The scope is tied to this composition, so a removal still running is cancelled when the dock
    // leaves composition.
    val coroutineScope = rememberCoroutineScope()
    val controllerTypeDialogVisible = remember { mutableStateOf(false) }
    val resetLayoutConfirmationVisible = remember { mutableStateOf(false) }
    val resetLayoutError = remember { mutableStateOf<String?>(null) }
    // The picker button is shown when there are at least two variants to switch between, or when
    // an imported layout is active so "use native layout" can be offered. Example: one variant and
    // no imported layout hides it.
    val shouldShowControllerTypeAction = variantOptions.size > 1 || isImportedLayoutActive
    val removeImportedLayoutError = stringResource(StringResources.removeImportedLayoutError)
    TouchEditorCommandToolbar(
        modifier = modifier,
        canUndo = canUndo,
        canRedo = canRedo,
        onCancel = onCancel,
        onUndo = onUndo,
        onRedo = onRedo,
        onDone = onDone,
    ) {
        // Each optional button is followed by its own divider, so the reset button always ends the
        // toolbar with no trailing divider.
        if (shouldShowControllerTypeAction) {
            ControllerTypeButton(
                onClick = { controllerTypeDialogVisible.value = true },
            )
            TouchEditorToolbarDivider()
        }
        if (canRotate) {
            TouchEditorToolbarButton(
                icon = ResourceIds.rotateLayoutIcon,
                label = stringResource(StringResources.rotateLayoutLabel),
                onClick = onRotate,
            )
            TouchEditorToolbarDivider()
        }
        if (canMirror) {
            TouchEditorToolbarButton(
                icon = ResourceIds.mirrorLayoutIcon,
                label = stringResource(StringResources.mirrorLayoutLabel),
                onClick = onMirror,
                selected = isMirrored,
            )
            TouchEditorToolbarDivider()
        }
        // The button is enabled when either a custom or an imported layout exists. Clicking it
        // clears any earlier error first, so an old failure message is not shown when the dialog
        // reopens.
        ResetLayoutButton(
            enabled = hasCustomLayout || hasImportedLayout,
            onClick = {
                resetLayoutError.value = null
                resetLayoutConfirmationVisible.value = true
            },
        )
    }
    // Both selection callbacks hide the picker before forwarding, so the dialog is gone before the
    // caller reacts to the choice.
    if (controllerTypeDialogVisible.value) {
        ControllerTypeDialog(
            variantOptions = variantOptions,
            selectedVariant = selectedVariant,
            showImportedLayoutAction = isImportedLayoutActive,
            onDismiss = { controllerTypeDialogVisible.value = false },
            onUseNativeLayout = {
                controllerTypeDialogVisible.value = false
                onUseNativeLayout()
            },
            onSelectVariant = { controllerId ->
                controllerTypeDialogVisible.value = false
                onSelectVariant(controllerId)
            },
        )
    }
    if (resetLayoutConfirmationVisible.value) {
        ResetLayoutConfirmationDialog(
            hasImportedLayout = hasImportedLayout,
            message = resetLayoutError.value,
            onDismiss = {
                resetLayoutConfirmationVisible.value = false
            },
            onResetToDefault = {
                resetLayoutConfirmationVisible.value = false
                onResetLayout()
            },
            onRemoveImportedLayout =
                if (onUseGlobal == null) {
                    // A null handler makes ResetLayoutConfirmationDialog leave out the remove
                    // action.
                    null
                } else {
                    {
                        // Each click launches a new coroutine. runCatching also catches the
                        // CancellationException thrown when the scope is cancelled. That exception
                        // is rethrown, so cancellation ends the coroutine instead of being shown
                        // as an error.
                        coroutineScope.launch {
                            // Failures keep the dialog open and show the error message instead.
                            runCatching { onUseGlobal() }
                                .onSuccess {
                                    // The dialog is hidden before onUseGlobalSuccess runs, and
                                    // only after onUseGlobal has returned normally.
                                    resetLayoutConfirmationVisible.value = false
                                    onUseGlobalSuccess()
                                }
                                .onFailure { error ->
                                    if (error is CancellationException) throw error
                                    // If the exception has no message, the localized fallback is
                                    // shown. Setting this state recomposes the still-open dialog
                                    // with the text as its description.
                                    resetLayoutError.value = error.message ?: removeImportedLayoutError
                                }
                        }
                    }
                },
        )
    }
}

/**
 * A new ControlLayoutType value needs a branch here, because this when is used as an expression
 * and must be exhaustive.
 */
@DrawableRes
fun TouchEditorVariantOption.controllerTypeIconRes(): Int = when (style) {
    ControlLayoutType.DIGITAL -> ResourceIds.imageUniversalCloudDownload24PxO
    ControlLayoutType.ANALOG -> ResourceIds.imageUniversalSwipe24PxO
    ControlLayoutType.EXTENDED -> ResourceIds.imageUniversalDeleteSweep24PxO
}

/**
 * This button uses the same shape, content color and padding as ResetLayoutButton, so the toolbar
 * items line up.
 */
@Composable
fun ControllerTypeButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    Surface(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(10.dp),
        color = Color.Unspecified,
        contentColor = Color(0xFFB8C4D1),
    ) {
        Icon(
            painter = painterResource(ResourceIds.imageUniversalGamepad24Px2),
            contentDescription = null,
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 10.dp),
        )
    }
}

@Composable
fun ControllerTypeDialog(
    variantOptions: List<TouchEditorVariantOption>,
    selectedVariant: TouchControllerID,
    showImportedLayoutAction: Boolean,
    onDismiss: () -> Unit,
    onUseNativeLayout: () -> Unit,
    onSelectVariant: (TouchControllerID) -> Unit,
) {
    // Forcing right-to-left layout mirrors the dialog content: in each row the leading icon sits
    // on the right and the check mark on the left.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        RetroSettingsDialog(
            title = {
                Text(text = stringResource(StringResources.controllerTypeTitle))
            },
            onDismissRequest = onDismiss,
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                // The "use native layout" row comes first and is never marked as selected.
                if (showImportedLayoutAction) {
                    ControllerTypeDialogOption(
                        iconRes = ResourceIds.imageUniversalGamepad24Px2,
                        label = stringResource(StringResources.useNativeLayoutLabel),
                        selected = false,
                        onClick = onUseNativeLayout,
                    )
                }

                // With an imported layout active, the current variant is left out of the list.
                val options =
                    if (showImportedLayoutAction) {
                        // Example: variants A, B, C with B selected and an imported layout active
                        // gives the rows "use native", A, C, and none of them is marked.
                        variantOptions.filter { it.controllerId != selectedVariant }
                    } else {
                        variantOptions
                    }
                options.forEach { option ->
                    ControllerTypeDialogOption(
                        iconRes = option.controllerTypeIconRes(),
                        label = stringResource(option.labelRes),
                        selected = !showImportedLayoutAction && option.controllerId == selectedVariant,
                        onClick = { onSelectVariant(option.controllerId) },
                    )
                }
            }
        }
    }
}
