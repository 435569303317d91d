/*
 * Holds one composable lambda taking a boolean, built once under key -1159311385. A lambda$ bridge
 * unboxes its arguments and calls buttonContent, and the getter returns that shared instance.
 */
package app.uturn.control;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function3;

public final class UturnButtonSingletons {
    public static final UturnButtonSingletons INSTANCE = new UturnButtonSingletons();
    public static Function3 buttonPreview = ComposableLambdaKt.composableLambdaInstance(-1159311385, false, new Function3() {
        @Override
        public final Object invoke(Object obj, Object obj2, Object obj3) {
            Unit buttonPreview$lambda$0;
            buttonPreview$lambda$0 = UturnButtonSingletons.buttonPreview$lambda$0(((Boolean) obj).booleanValue(), (Composer) obj2, ((Integer) obj3).intValue());
            return buttonPreview$lambda$0;
        }
    });

    public static final Unit buttonContent(boolean boolValue, Composer $composer, int $changed) {
        // Empty content; only the composer group is handled
        if (!$composer.shouldExecute(($changed & 17) != 16, $changed & 1)) {
            $composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                // Tracing only brackets the group; nothing is emitted between start and end.
                ComposerKt.traceEventStart(-1159311385, $changed, -1, "com.mellemex.touchinput.radial.controls.ComposableSingletons$UturnControlButtonKt.lambda$-1159311385.<anonymous> (UturnControlButton.kt:64)");
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }

    public static final Unit buttonPreview$lambda$0(boolean boolValue, Composer $composer, int $changed) {
        buttonContent(boolValue, $composer, $changed);
        return Unit.INSTANCE;
    }

    public final Function3 getButtonPreview() {
        return buttonPreview;
    }
}
