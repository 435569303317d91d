/*
 * Holds three shared composable lambdas, built once when the class loads, that each draw one
 * filled Material icon: a white refresh icon, a white pause icon and a light-blue refresh icon,
 * each with its own description string resource. Each lambda casts its arguments and forwards the
 * composer and the changed bit flags to a static content method. That method either draws the icon
 * between optional trace markers or skips its group. The getters hand callers the same static
 * lambdas every time.
 */
package app.download2;

import androidx.compose.material.icons.Icons;

import androidx.compose.ui.res.StringResources_androidKt;

import androidx.compose.material.icons.filled.PauseKt;
import androidx.compose.material.icons.filled.RefreshKt;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.ui.JavaIcon;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;

import app.palette.AppColors;

import app.query2.ResourceIds;

import kotlin.jvm.functions.Function2;

public final class DownloadManagerItemComposables {
    /**
     * The instance holds no state of its own, so it serves only as a handle for calling the
     * getters.
     */
    public static final DownloadManagerItemComposables INSTANCE = new DownloadManagerItemComposables();
    /**
     * Each key given to ComposableLambdaKt.composableLambdaInstance is repeated in the ComposerKt.traceEventStart call of its lambda. Keep the two numbers
     * paired when editing.
     */
    public static Function2 pauseIcon = ComposableLambdaKt.composableLambdaInstance(1040196341, false,
            (Function2) (composer, changed) -> pauseIconContent((Composer) composer, (Integer) changed));
    public static Function2 refreshIcon = ComposableLambdaKt.composableLambdaInstance(1050895372, false,
            (Function2) (composer, changed) -> refreshIconContent((Composer) composer, (Integer) changed));
    public static Function2 highlightedRefreshIcon = ComposableLambdaKt.composableLambdaInstance(1635126610, false,
            (Function2) (composer, changed) -> highlightedRefreshIconContent((Composer) composer, (Integer) changed));

    /**
     * The getters read the static fields at call time; since those fields are not final,
     * reassigning one changes what later callers receive.
     */
    public final Function2 getPauseIcon() {
        return pauseIcon;
    }

    public final Function2 getRefreshIcon() {
        return refreshIcon;
    }

    public final Function2 getHighlightedRefreshIcon() {
        return highlightedRefreshIcon;
    }

    /**
     * Called through the refreshIcon lambda with the composer and changed flags; it draws nothing
     * outside a composition, because stringResource reads from the composer.
     */
    public static final Unit refreshIconContent(Composer composer, int changed) {
        // Runs the body only when the composer decides it must execute; otherwise skips the group
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            // The same check guards the matching end call below, so an end marker is emitted only
            // when a start marker was.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1050895372, changed, -1, "com.mellemex.uturn.app.mobile.feature.downloadManager.ComposableSingletons$DownloadManagerItemKt.lambda$1050895372.<anonymous> (DownloadManagerItem.kt:173)");
            }
            // Uses the same icon as highlightedRefreshIcon in white. Only the description resource and the
            // colour tell the two apart.
            JavaIcon.icon(RefreshKt.getRefresh(Icons.Filled.INSTANCE), StringResources_androidKt.stringResource(ResourceIds.itemIconDescription, composer, 0), AppColors.INSTANCE.getWhite(), composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Skip path: nothing is drawn, but the method still returns Unit.INSTANCE.
            composer.skipToGroupEnd();
        }
        // Returning Unit.INSTANCE on both paths lets the method serve directly as the body of a
        // Function2 lambda.
        return Unit.INSTANCE;
    }

    public static final Unit pauseIconContent(Composer composer, int changed) {
        // The first argument is false only when the low two bits of changed are exactly binary 10:
        // changed = 2 or 6 gives false, while 0, 1 or 3 gives true. The second argument passes bit
        // 0 on its own, so changed = 3 yields (true, 1) and changed = 2 yields (false, 0).
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1040196341, changed, -1, "com.mellemex.uturn.app.mobile.feature.downloadManager.ComposableSingletons$DownloadManagerItemKt.lambda$1040196341.<anonymous> (DownloadManagerItem.kt:187)");
            }
            // This is the only one with the pause icon instead of refresh.
            JavaIcon.icon(PauseKt.getPause(Icons.Filled.INSTANCE), StringResources_androidKt.stringResource(ResourceIds.itemSecondaryIconDescription, composer, 0), AppColors.INSTANCE.getWhite(), composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Skipping leaves the composer positioned after this group, as it would be had the
            // icon been drawn.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static final Unit highlightedRefreshIconContent(Composer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1635126610, changed, -1, "com.mellemex.uturn.app.mobile.feature.downloadManager.ComposableSingletons$DownloadManagerItemKt.lambda$1635126610.<anonymous> (DownloadManagerItem.kt:230)");
            }
            // Uses the same icon as refreshIcon, but in light blue.
            JavaIcon.icon(RefreshKt.getRefresh(Icons.Filled.INSTANCE), StringResources_androidKt.stringResource(ResourceIds.itemHighlightedIconDescription, composer, 0), AppColors.INSTANCE.getLightBlue(), composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
