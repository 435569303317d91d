/*
 * Holds two composable lambdas built once as static fields. Each wraps a static content function
 * through a lambda$ bridge that unboxes the composer, the change flags and, for the checked
 * variant, a boolean. Each content function asks the composer, from its change flags, whether to
 * run and skips to the group end when it need not. Otherwise it draws the analog background or
 * foreground inside optional trace events.
 */
package app.uturn.control;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import touchinput.radial.ui.UturnButtonForegroundKt;

public final class UturnAnalogSingletons {
    public static final UturnAnalogSingletons INSTANCE = new UturnAnalogSingletons();
    public static Function2 defaultPreview = ComposableLambdaKt.composableLambdaInstance(-234841203, false, new Function2() {
        @Override
        public final Object invoke(Object obj, Object obj2) {
            Unit defaultPreview$lambda$0;
            defaultPreview$lambda$0 = UturnAnalogSingletons.defaultPreview$lambda$0((Composer) obj, ((Integer) obj2).intValue());
            return defaultPreview$lambda$0;
        }
    });
    public static Function3 checkedPreview = ComposableLambdaKt.composableLambdaInstance(2020003548, false, new Function3() {
        @Override
        public final Object invoke(Object obj, Object obj2, Object obj3) {
            Unit checkedPreview$lambda$1;
            checkedPreview$lambda$1 = UturnAnalogSingletons.checkedPreview$lambda$1(((Boolean) obj).booleanValue(), (Composer) obj2, ((Integer) obj3).intValue());
            return checkedPreview$lambda$1;
        }
    });

    public static Unit defaultPreview$lambda$0(Composer $composer, int $changed) {
        return defaultContent($composer, $changed);
    }

    public static Unit checkedPreview$lambda$1(boolean boolValue, Composer $composer, int $changed) {
        return checkedContent(boolValue, $composer, $changed);
    }

    public static final Unit checkedContent(boolean boolValue, Composer $composer, int $changed) {
        // Record in the change flags whether the boolean argument changed
        if (($changed & 6) == 0) {
            // 4 marks the value as changed and 2 as unchanged; for example, flags 0 with a changed
            // value become 4.
            $changed |= $composer.changed(boolValue) ? 4 : 2;
        }
        // Running is optional only when (flags & 19) equals 18, as with flags 18 from an unchanged
        // value. Flags 4 mask to 0, so the content runs.
        if (!$composer.shouldExecute(($changed & 19) != 18, $changed & 1)) {
            $composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2020003548, $changed, -1, "com.mellemex.touchinput.radial.controls.ComposableSingletons$UturnControlAnalogKt.lambda$2020003548.<anonymous> (UturnControlAnalog.kt:64)");
            }
            // Shifting left by 3 and masking with 112 moves the boolean's bits into the callee's
            // second-parameter slot, so 4 becomes 32. The trailing 5 tells the callee to use its
            // own defaults for its first and third parameters.
            UturnButtonForegroundKt.UturnAnalogForeground(null, boolValue, 0.0F, $composer, ($changed << 3) & 112, 5);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }

    public static final Unit defaultContent(Composer $composer, int $changed) {
        // With no parameters only bits 0 and 1 matter: flags 2 allow skipping, while 0, 1 or 3
        // force the content to run.
        if (!$composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            $composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-234841203, $changed, -1, "com.mellemex.touchinput.radial.controls.ComposableSingletons$UturnControlAnalogKt.lambda$-234841203.<anonymous> (UturnControlAnalog.kt:63)");
            }
            UturnButtonForegroundKt.UturnAnalogBackground(null, $composer, 0, 1);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }

    public final Function2 getDefaultPreview() {
        return defaultPreview;
    }

    public final Function3 getCheckedPreview() {
        return checkedPreview;
    }
}
