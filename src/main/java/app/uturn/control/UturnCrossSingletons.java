/*
 * Holds one parameterless composable lambda built once under key -100018624, whose bridge unboxes
 * the composer and the change flags and calls crossContent. That function emits nothing. It either
 * lets the composer skip the group or brackets it with trace events when tracing is on.
 */
package app.uturn.control;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class UturnCrossSingletons {
    public static final UturnCrossSingletons INSTANCE = new UturnCrossSingletons();
    public static Function2 crossPreview = ComposableLambdaKt.composableLambdaInstance(-100018624, false, new Function2() {
        @Override
        public final Object invoke(Object obj, Object obj2) {
            Unit crossPreview$lambda$0;
            crossPreview$lambda$0 = UturnCrossSingletons.crossPreview$lambda$0((Composer) obj, ((Integer) obj2).intValue());
            return crossPreview$lambda$0;
        }
    });

    public static final Unit crossContent(Composer $composer, int $changed) {
        // Flags with bit 1 set and bit 0 clear, such as 2, let the composer skip; 0, 1 or 3 make
        // the content run.
        if (!$composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            $composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-100018624, $changed, -1, "com.mellemex.touchinput.radial.controls.ComposableSingletons$UturnControlCrossKt.lambda$-100018624.<anonymous> (UturnControlCross.kt:24)");
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }

    public static final Unit crossPreview$lambda$0(Composer $composer, int $changed) {
        crossContent($composer, $changed);
        return Unit.INSTANCE;
    }

    public final Function2 getCrossPreview() {
        return crossPreview;
    }
}
