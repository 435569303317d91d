/*
 * Provides two composable lambdas in static fields: one draws a white close icon, the other builds
 * an overlay dialog with an icon, title, message, two actions and a dismiss handler, all texts
 * read from string resources. Click handlers are no-op static methods, wrapped once and kept in
 * the composer's remembered slots, so later recompositions pass the same function objects. Only
 * iconLambda has a getter.
 */
package feature.roms.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.res.StringResources_androidKt;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.CloseKt;

import app.palette.AppColors;
import app.ui.JavaIcon;

import kotlin.collections.CollectionsKt;

import java.util.List;

import androidx.compose.ui.graphics.ColorKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.palette.ColorPalette;

import app.query2.DrawableResources;
import app.query2.ResourceIds;

public final class RetroLaunchOverlaySingletons {

    public static final RetroLaunchOverlaySingletons INSTANCE = new RetroLaunchOverlaySingletons();

    public static Function2 iconLambda = ComposableLambdaKt.composableLambdaInstance(-78357193, false,
            (Function2) (composer, changed) -> iconContent((Composer) composer, (Integer) changed));

    public static Function2 dialogPreviewLambda = ComposableLambdaKt.composableLambdaInstance(-86828959, false,
            (Function2) (composer, changed) -> dialogPreviewContent((Composer) composer, (Integer) changed));

    // Overlay dialog with two sample actions whose callbacks do nothing.
    public static final Unit dialogPreviewContent(Composer composer, int changed) {
        // Skipped when the low two bits of changed are 2 and the composer allows it; the dialog
        // then stays as last composed.
        if (!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-86828959, changed, -1, "com.mellemex.uturn.app.mobile.feature.roms.components.ComposableSingletons$RetroLaunchOverlayDialogKt.lambda$-86828959.<anonymous> (RetroLaunchOverlayDialog.kt:322)");
        }
        int iconRes = DrawableResources.retroLaunchIcon;
        String title = StringResources_androidKt.stringResource(ResourceIds.retroLaunchTitle, composer, 0);
        String message = StringResources_androidKt.stringResource(ResourceIds.retroLaunchMessage, composer, 0);
        String primaryLabel = StringResources_androidKt.stringResource(ResourceIds.retroLaunchPrimaryLabel, composer, 0);
        // rememberedValue reads the composer's next slot; on the first composition it holds the
        // Empty marker, so the lambda is made and stored, and later passes get the stored object
        // back.
        Object primaryClick = composer.rememberedValue();
        Composer.Companion companion = Composer.Companion;
        if (primaryClick == companion.getEmpty()) {
            primaryClick = (Function0) () -> onPrimaryAction();
            composer.updateRememberedValue(primaryClick);
        }
        Function0 primaryAction = (Function0) primaryClick;
        // The primary action takes one colour from ColorPalette.actionColor, while the secondary
        // uses the longer overlayAction form with three colours and a note.
        long primaryColor = ColorPalette.actionColor();
        RetroLaunchOverlayAction retroLaunchOverlayAction = RetroLaunchOverlayJava.overlayAction(primaryLabel, primaryAction, primaryColor);
        String secondaryLabel = StringResources_androidKt.stringResource(ResourceIds.retroLaunchSecondaryLabel, composer, 0);
        // The three remember reads, for primary, secondary and dismiss, are matched to slots by
        // position, so they must keep this order and must not become conditional, or a later
        // recomposition would hand one callback's slot to another.
        Object secondaryClick = composer.rememberedValue();
        if (secondaryClick == companion.getEmpty()) {
            secondaryClick = (Function0) () -> onSecondaryAction();
            composer.updateRememberedValue(secondaryClick);
        }
        // Index 0 holds the primary action and index 1 the secondary one; listOf keeps that order.
        RetroLaunchOverlayAction[] actions = new RetroLaunchOverlayAction[2];
        actions[0] = retroLaunchOverlayAction;
        Function0 secondaryAction = (Function0) secondaryClick;
        // These three colours are fixed packed ARGB constants passed to ColorKt.Color, not palette
        // lookups, so they do not change with the theme.
        long secondaryContainerColor = ColorKt.Color(4293309500L);
        long secondaryContentColor = ColorKt.Color(4280226816L);
        long secondaryAccentColor = ColorKt.Color(4294958467L);
        String secondaryNote = StringResources_androidKt.stringResource(ResourceIds.retroLaunchSecondaryNote, composer, 0);
        actions[1] = RetroLaunchOverlayJava.overlayAction(secondaryLabel, secondaryAction, secondaryContainerColor, secondaryContentColor, secondaryAccentColor, secondaryNote);
        List actionList = CollectionsKt.listOf(actions);
        Object dismissClick = composer.rememberedValue();
        if (dismissClick == companion.getEmpty()) {
            dismissClick = (Function0) () -> onDismiss();
            composer.updateRememberedValue(dismissClick);
        }
        // The dialog receives the drawable id rather than a painter, together with the action list
        // and the remembered dismiss callback; changed is passed as 0.
        RetroLaunchOverlayJava.overlayDialog(iconRes, title, message, actionList, (Function0) dismissClick, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Shows a single close icon tinted white and no content description.
     */
    public static final Unit iconContent(Composer composer, int changed) {
        if (!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-78357193, changed, -1, "com.mellemex.uturn.app.mobile.feature.roms.components.ComposableSingletons$RetroLaunchOverlayDialogKt.lambda$-78357193.<anonymous> (RetroLaunchOverlayDialog.kt:173)");
        }
        JavaIcon.icon(CloseKt.getClose(Icons.Filled.INSTANCE), null, AppColors.INSTANCE.getWhite(), composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Returns Unit and does nothing; onSecondaryAction and onDismiss below behave the same, so
     * tapping either action or dismissing has no effect.
     */
    public static final Unit onPrimaryAction() {
        return Unit.INSTANCE;
    }

    public static final Unit onSecondaryAction() {
        return Unit.INSTANCE;
    }

    public static final Unit onDismiss() {
        return Unit.INSTANCE;
    }

    public final Function2 getIconLambda() {
        return iconLambda;
    }
}
