package app.download2;

import app.palette.AppColors;
import app.ui.JavaProgress;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class DownloadControllerComposables {
    /**
     * The three spinners are built once when the class loads and shared by every caller.
     */
    public static final DownloadControllerComposables INSTANCE = new DownloadControllerComposables();
    /**
     * Each key given to ComposableLambdaKt.composableLambdaInstance is repeated in the ComposerKt.traceEventStart call of its lambda. Keep the two numbers
     * paired when editing.
     */
    public static Function2 startingSpinner = ComposableLambdaKt.composableLambdaInstance(-1553003778, false,
            (Function2) (composer, changed) -> startingSpinnerContent((Composer) composer, (Integer) changed));
    public static Function2 pausePendingSpinner = ComposableLambdaKt.composableLambdaInstance(1793019654, false,
            (Function2) (composer, changed) -> pausePendingSpinnerContent((Composer) composer, (Integer) changed));
    public static Function2 fallbackSpinner = ComposableLambdaKt.composableLambdaInstance(1922178205, false,
            (Function2) (composer, changed) -> fallbackSpinnerContent((Composer) composer, (Integer) changed));

    public final Function2 getStartingSpinner() {
        return startingSpinner;
    }

    public final Function2 getPausePendingSpinner() {
        return pausePendingSpinner;
    }

    public final Function2 getFallbackSpinner() {
        return fallbackSpinner;
    }

    public static final Unit pausePendingSpinnerContent(Composer composer, int changed) {
        // Runs the body only when the composer decides it must execute; otherwise skips the group
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            // Tracing runs only while ComposerKt.isTraceInProgress() is true. Every ComposerKt.traceEventStart here must be matched by the
            // ComposerKt.traceEventEnd below.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1793019654, changed, -1, "com.mellemex.uturn.app.mobile.feature.downloadManager.ComposableSingletons$DownloadControllerKt.lambda$1793019654.<anonymous> (DownloadController.kt:163)");
            }
            long indicatorColor = AppColors.INSTANCE.getWhite();
            float strokeWidth = 2;
            // The three spinner bodies are identical apart from their keys. Edit them together if
            // they should stay alike.
            JavaProgress.circularProgress(24, indicatorColor, strokeWidth, composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Skip path: nothing is drawn, but the method still returns Unit.INSTANCE.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static final Unit startingSpinnerContent(Composer composer, int changed) {
        // The skip rule matches pausePendingSpinnerContent.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1553003778, changed, -1, "com.mellemex.uturn.app.mobile.feature.downloadManager.ComposableSingletons$DownloadControllerKt.lambda$-1553003778.<anonymous> (DownloadController.kt:179)");
            }
            long indicatorColor = AppColors.INSTANCE.getWhite();
            float strokeWidth = 2;
            JavaProgress.circularProgress(24, indicatorColor, strokeWidth, composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static final Unit fallbackSpinnerContent(Composer composer, int changed) {
        // The skip rule matches pausePendingSpinnerContent.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1922178205, changed, -1, "com.mellemex.uturn.app.mobile.feature.downloadManager.ComposableSingletons$DownloadControllerKt.lambda$1922178205.<anonymous> (DownloadController.kt:233)");
            }
            long indicatorColor = AppColors.INSTANCE.getWhite();
            float strokeWidth = 2;
            JavaProgress.circularProgress(24, indicatorColor, strokeWidth, composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
