/*
 * Compose content that draws two stacked text lines from string resources, held as one cached
 * composable lambda. The first line uses a fixed color and the second the palette's light blue.
 * Both use a caption style derived from the title typography.
 */
package app.launch2;

import app.palette.AppColors;
import app.palette.AppTypography;

import app.query2.ResourceIds;

import app.palette.AppTextStylesKt;

import app.ui.JavaText;

import androidx.compose.ui.res.StringResources_androidKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;

import androidx.compose.ui.graphics.ColorKt;

import kotlin.jvm.functions.Function2;

public final class PluginUpdateDialogSingletons {
    public static final PluginUpdateDialogSingletons INSTANCE = new PluginUpdateDialogSingletons();

    /**
     * Key 1466079623 matches the trace key in dialogContent. The false argument creates the lambda
     * untracked.
     */
    public static Function2 dialogContentLambda = ComposableLambdaKt.composableLambdaInstance(
            1466079623, false,
            (Function2) (composer, changed) -> dialogContent((Composer) composer, (Integer) changed));

    public static final Unit dialogContent(Composer composer, int changed) {
        // The body runs unless the low two bits of changed equal 2 and the composer allows
        // skipping; bit 0 forces execution. For example, changed 0 always runs, while changed 2
        // may skip to the group end.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            // Trace start and end are both gated on an active trace, so they stay paired.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1466079623, changed, -1, "com.mellemex.uturn.app.shared.game.ComposableSingletons$Ps2PluginUpdateDialogKt.lambda$1466079623.<anonymous> (Ps2PluginUpdateDialog.kt:42)");
            }

            String title = StringResources_androidKt.stringResource(ResourceIds.pluginUpdateHighlight, composer, 0);
            // A fixed color literal, independent of the app palette.
            long color = ColorKt.Color(4294953287L);
            JavaText.text(title, color, AppTextStylesKt.getCaptionTypography(AppTypography.getTitleTypography()), composer, 0);
            JavaText.text(StringResources_androidKt.stringResource(ResourceIds.pluginUpdateMessage, composer, 0), AppColors.INSTANCE.getLightBlue(), AppTextStylesKt.getCaptionTypography(AppTypography.getTitleTypography()), composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }

    public final Function2 getDialogContentLambda() {
        return dialogContentLambda;
    }
}
