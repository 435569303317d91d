/*
 * Holds a singleton and a composable lambda that delegates to dialogTitle, which renders a dialog
 * title from a string resource. The lambda's key, -767058104, is also the key that dialogTitle
 * passes to the trace start, so traces line up with this lambda.
 */
package app.selletra;

import androidx.compose.ui.res.StringResources_androidKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;

import app.query2.ResourceIds;

import app.ui.settings.SettingsKitNamesKt;

import kotlin.jvm.functions.Function2;

public final class SkinStoreDialogsSingletons {
    public static final SkinStoreDialogsSingletons INSTANCE = new SkinStoreDialogsSingletons();
    /**
     * Passing false for tracking means the instance is created without change tracking. The lambda
     * unboxes the Integer flags before calling dialogTitle.
     */
    public static Function2 dialogContent = ComposableLambdaKt.composableLambdaInstance(-767058104, false,
            (Function2) (composer, changed) -> dialogTitle((Composer) composer, (Integer) changed));

    // Composable content: the dialog's title, or a skip when nothing changed.
    public static final Unit dialogTitle(Composer composer, int changed) {
        // With changed = 2, (changed & 3) != 2 is false, so the composer may skip the body. Any
        // other low two bits force it to run.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            // Trace start and end are both gated on ComposerKt.isTraceInProgress(), so they stay paired.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-767058104, changed, -1, "com.mellemex.uturn.app.mobile.feature.touchskins.ComposableSingletons$SelleTraStoreDialogsKt.lambda$-767058104.<anonymous> (SelleTraStoreDialogs.kt:116)");
            }

            // Resolves the title string within the current composition, then hands it to
            // retroDialogTitle with 0 as the change flags.
            SettingsKitNamesKt.retroDialogTitle(StringResources_androidKt.stringResource(ResourceIds.selleTraDialogTitle, composer, 0), composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Skipping still has to advance the composer past this group so that later groups stay
            // aligned.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public final Function2 getDialogContent() {
        return dialogContent;
    }
}
