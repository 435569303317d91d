/*
 * Holds two prebuilt composable lambdas. One draws the cheats dialog title through
 * retroDialogTitle; the other draws a cheats label through retroPaletteText in the large
 * typography font family. Each lambda is created once at class load under a fixed key and reused.
 * Its body runs or is skipped according to the changed bits Compose passes in, and it emits trace
 * events only while tracing is active.
 */
package app.gamemenu;

import app.palette.TypographyDefaults;

import androidx.compose.ui.res.StringResources_androidKt;

import app.ui.settings.SettingsKitNamesKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import androidx.compose.ui.text.font.FontFamily;

import kotlin.Unit;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

import app.query2.ResourceIds;

public final class RetroCheatsComposables {
    public static final RetroCheatsComposables INSTANCE = new RetroCheatsComposables();
    /**
     * The first argument is the group key, repeated in traceEventStart inside the body; false
     * makes the lambda untracked.
     */
    public static Function2 cheatsTitleLambda = ComposableLambdaKt.composableLambdaInstance(-1411197676, false,
            (Function2) (composer, changed) -> cheatsTitleContent((Composer) composer, (Integer) changed));
    public static Function2 cheatsLabelLambda = ComposableLambdaKt.composableLambdaInstance(72891175, false,
            (Function2) (composer, changed) -> cheatsLabelContent((Composer) composer, (Integer) changed));

    public final Function2 getCheatsTitleLambda() {
        return cheatsTitleLambda;
    }

    public final Function2 getCheatsLabelLambda() {
        return cheatsLabelLambda;
    }

    public static final Unit cheatsTitleContent(Composer composer, int changed) {
        // The body runs unless the low two bits of changed equal 2 and the composer allows
        // skipping. For example, changed 0 gives 0 & 3 = 0, so the body runs; changed 2 gives 2,
        // so the composer may skip.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1411197676, changed, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ComposableSingletons$RetroGameMenuCheatsScreenKt.lambda$-1411197676.<anonymous> (RetroGameMenuCheatsScreen.kt:154)");
            }
            // The title text is looked up from string resources inside the composition, then
            // passed on with a changed value of 0.
            SettingsKitNamesKt.retroDialogTitle(StringResources_androidKt.stringResource(ResourceIds.cheatsTitle, composer, 0), composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Even when skipped, the group must still be closed so the composer stays aligned with
            // the groups it recorded.
            composer.skipToGroupEnd();
        }
        // Unit is returned because the lambdas are typed as Function2, whose call needs a result.
        return Unit.INSTANCE;
    }

    public static final Unit cheatsLabelContent(Composer composer, int changed) {
        // Same skip rule as the title lambda. The key 72891175 must also match the one given to
        // composableLambdaInstance.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(72891175, changed, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ComposableSingletons$RetroGameMenuCheatsScreenKt.lambda$72891175.<anonymous> (RetroGameMenuCheatsScreen.kt:164)");
            }
            // The resource lookup and the font lookup both repeat on every run that is not
            // skipped.
            String label = StringResources_androidKt.stringResource(ResourceIds.cheatsLabel, composer, 0);
            FontFamily largeStyles = TypographyDefaults.getLargeStyles();
            RetroPaletteTextKt.retroPaletteText(label, largeStyles, composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Closes the group without emitting anything, matching the title lambda's skip path.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
