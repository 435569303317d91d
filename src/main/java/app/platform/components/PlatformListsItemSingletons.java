/*
 * Holds one prebuilt composable lambda that draws a single list-item icon: a drawable with a
 * localized content description, tinted with the palette's muted text color. getLambda932303656
 * returns the same static instance, so callers reuse one lambda rather than creating a new one on
 * each composition.
 */
package app.platform.components;

import app.palette.AppColors;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.ui.JavaIcon;

import app.query2.DrawableResources;
import app.query2.ResourceIds;

public final class PlatformListsItemSingletons {
    public static final PlatformListsItemSingletons INSTANCE = new PlatformListsItemSingletons();

    /**
     * Created once, at class load, under the same key that is passed to traceEventStart, with the
     * false argument leaving it untracked.
     */
    public static Function2 lambda932303656 =
            ComposableLambdaKt.composableLambdaInstance(
                    -932303656,
                    false,
                    (Function2<Composer, Integer, Unit>) (composer, changed) -> content(composer, changed));

    public static final Unit content(Composer composer, int changed) {
        // Drawing is skipped when the low two bits of changed equal 2 and the composer permits
        // skipping; skipToGroupEnd then keeps the previous output.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            // Trace start and end are emitted as a pair, and only while a trace is in progress.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                        -932303656,
                        changed,
                        -1,
                        "com.mellemex.uturn.app.mobile.feature.platforms.components.ComposableSingletons$PlatformListsItemKt.lambda$-932303656.<anonymous> (PlatformListsItem.kt:196)");
            }
            JavaIcon.icon(
                    PainterResources_androidKt.painterResource(DrawableResources.platformListItemIcon, composer, 0),
                    StringResources_androidKt.stringResource(ResourceIds.platformListItemIconDescription, composer, 0),
                    0,
                    16,
                    AppColors.INSTANCE.getMutedText(),
                    composer,
                    0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public final Function2 getLambda932303656() {
        return lambda932303656;
    }
}
