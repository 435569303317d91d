package app.gamemenu;

import app.palette.TypographyDefaults;

import resources.StringResources;

import app.ui.settings.RetroSettingsDialogsKt;

import text.TextComposable;

import runtime.Composer;
import runtime.ComposerKt;

import font.FontFamily;

import core.Unit;

import lambdas.ComposableLambdas;

import app.query2.ResourceIds;

/**
 * Shared composable lambdas for the cheats screen: one draws the dialog title, the other the label
 * in the large font family and the palette text colour.
 */
public final class RetroCheatsComposables {
    public static final RetroCheatsComposables INSTANCE = new RetroCheatsComposables();
    /**
     * The key given here must equal the one passed to traceEventStart inside the body, so trace
     * events line up with this lambda. The second lambda follows the same rule.
     */
    public static functions.Function2 cheatsIconLambda = ComposableLambdas.composableLambdaInstance(-1411197676, false,
            (functions.Function2) (composer, changed) -> cheatsIconLambda$lambda$0((Composer) composer, (Integer) changed));
    public static functions.Function2 cheatsLabelLambda = ComposableLambdas.composableLambdaInstance(72891175, false,
            (functions.Function2) (composer, changed) -> cheatsLabelLambda$lambda$1((Composer) composer, (Integer) changed));

    public final functions.Function2 getCheatsIconLambda() {
        return cheatsIconLambda;
    }

    public final functions.Function2 getCheatsLabelLambda() {
        return cheatsLabelLambda;
    }

    public static final Unit cheatsIconLambda$lambda$0(Composer composer, int i10) {
        // When (changed & 3) == 2 the caller reported no change, and the composer may skip the
        // body. Otherwise the body runs, and a skip jumps to the end of the group.
        if (composer.shouldExecute((i10 & 3) != 2, i10 & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1411197676, i10, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ComposableSingletons$RetroGameMenuCheatsScreenKt.lambda$-1411197676.<anonymous> (RetroGameMenuCheatsScreen.kt:154)");
            }
            RetroSettingsDialogsKt.retroDialogTitle(StringResources.stringResource(ResourceIds.cheatsTitle, composer, 0), composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static final Unit cheatsLabelLambda$lambda$1(Composer composer, int i10) {
        // Same skip rule as the icon lambda. The key 72891175 must also match the one given to
        // composableLambdaInstance.
        if (composer.shouldExecute((i10 & 3) != 2, i10 & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(72891175, i10, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ComposableSingletons$RetroGameMenuCheatsScreenKt.lambda$72891175.<anonymous> (RetroGameMenuCheatsScreen.kt:164)");
            }
            String strC = StringResources.stringResource(ResourceIds.cheatsLabel, composer, 0);
            FontFamily largeStyles = TypographyDefaults.getLargeStyles();
            TextComposable.render(strC, null, RetroPalette.INSTANCE.getTextColor(), 0L, null, null, largeStyles, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131002);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
