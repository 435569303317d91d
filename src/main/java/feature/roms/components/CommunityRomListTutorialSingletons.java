/*
 * Holds a single composable lambda, created once in a static field, that draws the community ROM
 * list tutorial icon; the getter hands back that same instance.
 */
package feature.roms.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.res.StringResources_androidKt;

import app.ui.JavaIcon;

import app.resources.AppConstants;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.palette.AppColors;

import app.query2.ResourceIds;

public final class CommunityRomListTutorialSingletons {

    public static final CommunityRomListTutorialSingletons INSTANCE = new CommunityRomListTutorialSingletons();

    /**
     * The key 645556584 given here is the same one used in the trace start below, and tracking is
     * set to false.
     */
    public static Function2 tutorialDialogLambda = ComposableLambdaKt.composableLambdaInstance(645556584, false,
            (Function2) (composer, changed) -> tutorialIconContent((Composer) composer, (Integer) changed));

    public final Function2 getTutorialDialogLambda() {
        return tutorialDialogLambda;
    }

    // Icon shown in the community ROM list tutorial dialog.
    public static final Unit tutorialIconContent(Composer composer, int changed) {
        // When the low two bits of changed are 2 and the composer allows skipping, the body is not
        // run and the composer jumps to the group end, so the icon stays as it was last composed.
        if (!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(645556584, changed, -1, "com.mellemex.uturn.app.mobile.feature.roms.components.ComposableSingletons$CommunityRomListTutorialDialogKt.lambda$645556584.<anonymous> (CommunityRomListTutorialDialog.kt:144)");
        }
        JavaIcon.icon(androidx.compose.ui.res.PainterResources_androidKt.painterResource(AppConstants.tutorialIcon, composer, 0), StringResources_androidKt.stringResource(ResourceIds.communityTutorialIconDescription, composer, 0), AppColors.INSTANCE.iconTint(), composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return Unit.INSTANCE;
    }
}
