/*
 * Holds four composable lambdas built once as static fields. Each has a bridge that unboxes the
 * composer, the change flags and, for two of them, a boolean before calling its content function.
 * The checked and toggled contents record whether the boolean changed, then draw the composite
 * foreground with it. The plain and alternate contents emit nothing beyond optional trace events,
 * and every content function skips to the group end when the composer reports no need to run.
 */
package app.uturn.control;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import touchinput.radial.ui.UturnCompositeForegroundKt;

public final class UturnFaceButtonsSingletons {
    public static final UturnFaceButtonsSingletons INSTANCE = new UturnFaceButtonsSingletons();
    /**
     * Key -1568939712 is the same key that checkedFaceButtonsContent passes to traceEventStart.
     */
    public static Function3 checkedFaceButtonsPreview = ComposableLambdaKt.composableLambdaInstance(-1568939712, false, new Function3() {
        @Override
        public final Object invoke(Object obj, Object obj2, Object obj3) {
            Unit checkedFaceButtonsPreview$lambda$1;
            checkedFaceButtonsPreview$lambda$1 = UturnFaceButtonsSingletons.checkedFaceButtonsPreview$lambda$1(((Boolean) obj).booleanValue(), (Composer) obj2, ((Integer) obj3).intValue());
            return checkedFaceButtonsPreview$lambda$1;
        }
    });
    /**
     * Key 681092307 matches the trace key in faceButtonsContent, which emits nothing.
     */
    public static Function2 faceButtonsPreview = ComposableLambdaKt.composableLambdaInstance(681092307, false, new Function2() {
        @Override
        public final Object invoke(Object obj, Object obj2) {
            Unit faceButtonsPreview$lambda$0;
            faceButtonsPreview$lambda$0 = UturnFaceButtonsSingletons.faceButtonsPreview$lambda$0((Composer) obj, ((Integer) obj2).intValue());
            return faceButtonsPreview$lambda$0;
        }
    });
    /**
     * Holds the alternate variant; its content function draws nothing.
     */
    public static Function2 altFaceButtonsPreview = ComposableLambdaKt.composableLambdaInstance(1531391303, false, new Function2() {
        @Override
        public final Object invoke(Object obj, Object obj2) {
            Unit altFaceButtonsPreview$lambda$2;
            altFaceButtonsPreview$lambda$2 = UturnFaceButtonsSingletons.altFaceButtonsPreview$lambda$2((Composer) obj, ((Integer) obj2).intValue());
            return altFaceButtonsPreview$lambda$2;
        }
    });
    /**
     * Wraps toggledFaceButtonsContent, whose body matches checkedFaceButtonsContent apart from its
     * key.
     */
    public static Function3 toggledFaceButtonsPreview = ComposableLambdaKt.composableLambdaInstance(-1896940428, false, new Function3() {
        @Override
        public final Object invoke(Object obj, Object obj2, Object obj3) {
            Unit toggledFaceButtonsPreview$lambda$3;
            toggledFaceButtonsPreview$lambda$3 = UturnFaceButtonsSingletons.toggledFaceButtonsPreview$lambda$3(((Boolean) obj).booleanValue(), (Composer) obj2, ((Integer) obj3).intValue());
            return toggledFaceButtonsPreview$lambda$3;
        }
    });

    public static final Unit altFaceButtonsContent(Composer $composer, int $changed) {
        // Skipping is allowed only when (flags & 3) equals 2; for example, flags 3 from a forced
        // call still run.
        if (!$composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            $composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1531391303, $changed, -1, "com.mellemex.touchinput.radial.controls.ComposableSingletons$UturnControlFaceButtonsKt.lambda$1531391303.<anonymous> (UturnControlFaceButtons.kt:105)");
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }

    public static final Unit altFaceButtonsPreview$lambda$2(Composer $composer, int $changed) {
        altFaceButtonsContent($composer, $changed);
        return Unit.INSTANCE;
    }

    public static final Unit checkedFaceButtonsContent(boolean boolValue, Composer $composer, int $changed) {
        // Record in the change flags whether the boolean argument changed
        if (($changed & 6) == 0) {
            $changed |= $composer.changed(boolValue) ? 4 : 2;
        }
        // A changed boolean sets 4 and leaves bit 1 clear, so the masked value cannot be 18 and
        // the content runs. An unchanged boolean with bit 16 set gives 18, which lets it skip.
        if (!$composer.shouldExecute(($changed & 19) != 18, $changed & 1)) {
            $composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1568939712, $changed, -1, "com.mellemex.touchinput.radial.controls.ComposableSingletons$UturnControlFaceButtonsKt.lambda$-1568939712.<anonymous> (UturnControlFaceButtons.kt:95)");
            }
            // Masking with 14 passes the boolean's three flag bits unshifted, because it is also
            // the callee's first parameter, so 4 stays 4.
            UturnCompositeForegroundKt.UturnCompositeForeground(boolValue, $composer, $changed & 14);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }

    public static final Unit checkedFaceButtonsPreview$lambda$1(boolean boolValue, Composer $composer, int $changed) {
        checkedFaceButtonsContent(boolValue, $composer, $changed);
        return Unit.INSTANCE;
    }

    public static final Unit faceButtonsContent(Composer $composer, int $changed) {
        // Same skip rule as the alternate content: only a masked value of 2 allows skipping.
        if (!$composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            $composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(681092307, $changed, -1, "com.mellemex.touchinput.radial.controls.ComposableSingletons$UturnControlFaceButtonsKt.lambda$681092307.<anonymous> (UturnControlFaceButtons.kt:33)");
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }

    public static final Unit faceButtonsPreview$lambda$0(Composer $composer, int $changed) {
        faceButtonsContent($composer, $changed);
        return Unit.INSTANCE;
    }

    public static final Unit toggledFaceButtonsContent(boolean boolValue, Composer $composer, int $changed) {
        // As in the checked variant, 4 records a changed boolean and 2 an unchanged one, but only
        // when the caller left both bits clear.
        if (($changed & 6) == 0) {
            $changed |= $composer.changed(boolValue) ? 4 : 2;
        }
        if (!$composer.shouldExecute(($changed & 19) != 18, $changed & 1)) {
            $composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1896940428, $changed, -1, "com.mellemex.touchinput.radial.controls.ComposableSingletons$UturnControlFaceButtonsKt.lambda$-1896940428.<anonymous> (UturnControlFaceButtons.kt:147)");
            }
            // Passes the same flag slice, flags & 14, as the checked variant.
            UturnCompositeForegroundKt.UturnCompositeForeground(boolValue, $composer, $changed & 14);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * The bridge ignores the content function's return value and returns Unit itself.
     */
    public static final Unit toggledFaceButtonsPreview$lambda$3(boolean boolValue, Composer $composer, int $changed) {
        toggledFaceButtonsContent(boolValue, $composer, $changed);
        return Unit.INSTANCE;
    }

    /**
     * Returns the shared static instance rather than building a new lambda.
     */
    public final Function3 getCheckedFaceButtonsPreview() {
        return checkedFaceButtonsPreview;
    }

    public final Function2 getFaceButtonsPreview() {
        return faceButtonsPreview;
    }
}
