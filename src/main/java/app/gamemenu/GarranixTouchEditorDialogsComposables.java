/*
 * Supplies one shared composable lambda that draws the touch editor dialog's title. It looks up a
 * string resource through the composer and hands the text to retroDialogTitle. Tracing wraps that
 * call only while tracing is active. The lambda is created once, stored statically and returned by
 * the getter.
 */
package app.gamemenu;

import androidx.compose.ui.res.StringResources_androidKt;

import app.query2.ResourceIds;

import app.ui.settings.SettingsKitNamesKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class GarranixTouchEditorDialogsComposables {
    public static final GarranixTouchEditorDialogsComposables INSTANCE = new GarranixTouchEditorDialogsComposables();

    /**
     * The key 884821360 is reused as the trace key in title.
     */
    public static Function2 titleLambda = ComposableLambdaKt.composableLambdaInstance(884821360, false,
            (Function2) (composer, changed) -> title((Composer) composer, (Integer) changed));

    public static final Unit title(Composer composer, int changed) {
        // Runs the body only when the composer cannot skip this group
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(884821360, changed, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ComposableSingletons$GarranixTouchEditorDialogsKt.lambda$884821360.<anonymous> (GarranixTouchEditorDialogs.kt:121)");
            }
            // The lookup happens during composition, so the resource is read through the composer
            // on each run of this group. Both calls receive 0 as their changed flags.
            SettingsKitNamesKt.retroDialogTitle(StringResources_androidKt.stringResource(ResourceIds.touchEditorDialogTitle, composer, 0), composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // On a skip, skipToGroupEnd keeps the title drawn on the earlier run.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public final Function2 getTitleLambda() {
        return titleLambda;
    }
}
