/*
 * Holds one cached composable lambda that draws an installed-state icon with a localized label and
 * a tint. installedActionLambda wraps installedActionContent through ComposableLambdaKt under key
 * -2074415672. The content either draws through JavaIcon.icon, bracketed by trace start and end
 * calls when tracing is on, or skips to the group end when the composer reports no work is needed.
 */
package app.sybeno;

import app.resources.AppConstants;

import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;

import app.ui.JavaIcon;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.palette.AppColors;

import app.query2.ResourceIds;

import kotlin.jvm.functions.Function2;

public final class ComposableSingletons {
    public static final ComposableSingletons INSTANCE = new ComposableSingletons();
    /**
     * Created once at class load under the same key that the trace event uses, and false is passed
     * as the lambda's tracked flag.
     */
    public static Function2 installedActionLambda = ComposableLambdaKt.composableLambdaInstance(-2074415672, false, new Function2() {
        @Override
        public final Object invoke(Object composer, Object changed) {
            return ComposableSingletons.lambda_installedActionLambda_2074415672$lambda$0((Composer) composer, ((Integer) changed).intValue());
        }
    });

    public static final Unit lambda_installedActionLambda_2074415672$lambda$0(Composer composer, int changed) {
        return installedActionContent(composer, changed);
    }

    public static final Unit installedActionContent(Composer composer, int changed) {
        // Skipped when recomposition finds nothing changed
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2074415672, changed, -1,
                        "com.mellemex.uturn.app.mobile.feature.sybeno.ComposableSingletons$SybeNoInstalledActionKt.lambda$-2074415672.<anonymous> (SybeNoInstalledAction.kt:55)");
            }
            JavaIcon.icon(PainterResources_androidKt.painterResource(AppConstants.installedIcon, composer, 0), StringResources_androidKt.stringResource(ResourceIds.installedLabel, composer, 0), AppColors.INSTANCE.getInstalledTint(), composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Tells the composer to reuse what this group emitted last time instead of running the
            // body again.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public final Function2 getLambda_installedActionLambda_2074415672() {
        return installedActionLambda;
    }
}
