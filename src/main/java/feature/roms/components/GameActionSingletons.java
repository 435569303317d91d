/*
 * Keeps one composable lambda in a static field that renders the bold, white game action label;
 * the lambda forwards the composer and change flags to gameActionLabelContent, and the getter
 * returns that same instance.
 */
package feature.roms.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.res.StringResources_androidKt;

import androidx.compose.ui.text.font.FontWeight;

import app.palette.AppColors;
import app.palette.AppTextStylesKt;
import app.ui.JavaText;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.launch.Util;

import app.palette.AppTypography;

import app.query2.ResourceIds;

public final class GameActionSingletons {

    public static final GameActionSingletons INSTANCE = new GameActionSingletons();

    public static Function2 gameActionLambda = ComposableLambdaKt.composableLambdaInstance(1579632247, false,
            (Function2) (composer, changed) -> gameActionLabelContent((Composer) composer, (Integer) changed));

    public final Function2 getGameActionLambda() {
        return gameActionLambda;
    }

    // Label text of a game action.
    public static final Unit gameActionLabelContent(Composer composer, int changed) {
        // If the low two bits of changed equal 2 and the composer permits skipping, nothing is
        // drawn and the composer jumps to the group end, leaving the earlier label in place.
        if (!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        // Tracing runs only while a trace is in progress, and each start is matched by
        // traceEventEnd after the text, so the early return above never leaves an open event.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1579632247, changed, -1, "com.mellemex.uturn.app.mobile.feature.roms.components.ComposableSingletons$GameActionKt.lambda$1579632247.<anonymous> (GameAction.kt:825)");
        }
        // The label style is built from the current typography's label style with the cover shadow
        // added, so it follows theme changes. The text is white.
        JavaText.text(StringResources_androidKt.stringResource(ResourceIds.gameActionLabel, composer, 0), AppColors.INSTANCE.getWhite(), JavaText.style(AppTextStylesKt.labelStyle(AppTypography.getTitleTypography()), FontWeight.Companion.getBold(), Util.INSTANCE.getCoverShadow()), composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return Unit.INSTANCE;
    }
}
