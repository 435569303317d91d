/*
 * Builds two cached Compose lambdas, each taking a touched flag and drawing a
 * UturnButtonForeground with a fixed label, "A" or "B", and the remaining arguments defaulted.
 * Each uses the caller's change bits and a comparison of touched to decide whether to redraw or
 * skip its group. They are built once at class initialization and returned through INSTANCE's
 * getters.
 */
package radial.layouts;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import touchinput.radial.ui.UturnButtonForegroundKt;

/** Cached composable lambdas drawing the labelled buttons of the Lynx layout. */
public final class LynxSingletons {
    public static final LynxSingletons INSTANCE = new LynxSingletons();

    public static Function3 lynxA =
            ComposableLambdaKt.composableLambdaInstance(456495477, false,
                    (Function3<Boolean, Composer, Integer, Unit>) (isTouched, composer, changed) -> {
                        Boolean touched = isTouched;
                        int $changed = changed;
                        // Discarded unboxing makes a null touched fail with NullPointerException
                        // up front.
                        touched.booleanValue();
                        int $dirty = $changed;
                        if (($dirty & 6) == 0) {
                            $dirty |= composer.changed(touched.booleanValue()) ? 4 : 2;
                        }
                        // Compared masked with 19 against 18: an unchanged touched with bit 16 set
                        // and bit 0 clear allows a skip, while a changed touched or a set bit 0
                        // makes the body run.
                        if (composer.shouldExecute(($dirty & 19) != 18, $dirty & 1)) {
                            if (ComposerKt.isTraceInProgress()) {
                                ComposerKt.traceEventStart(456495477, $dirty, -1, "com.mellemex.touchinput.radial.layouts.ComposableSingletons$LynxKt.lambda$456495477.<anonymous> (Lynx.kt:59)");
                            }
                            // The | 384 sets bits 7-8, marking the literal label as a static
                            // argument the callee need not compare. Mask 249 clears bits 1 and 2,
                            // so touched and the label are supplied and the rest default. Example:
                            // $dirty 4 gives 32 | 384 = 416.
                            UturnButtonForegroundKt.UturnButtonForeground(null, touched.booleanValue(), "A", null, 0.0f, 0.0f, null, false, composer, (($dirty << 3) & 112) | 384, 249);
                            if (ComposerKt.isTraceInProgress()) {
                                ComposerKt.traceEventEnd();
                            }
                        } else {
                            composer.skipToGroupEnd();
                        }
                        return Unit.INSTANCE;
                    });

    public static Function3 lynxB =
            ComposableLambdaKt.composableLambdaInstance(-597509140, false,
                    (Function3<Boolean, Composer, Integer, Unit>) (isTouched, composer, changed) -> {
                        Boolean touched = isTouched;
                        int $changed = changed;
                        touched.booleanValue();
                        int $dirty = $changed;
                        if (($dirty & 6) == 0) {
                            $dirty |= composer.changed(touched.booleanValue()) ? 4 : 2;
                        }
                        if (composer.shouldExecute(($dirty & 19) != 18, $dirty & 1)) {
                            if (ComposerKt.isTraceInProgress()) {
                                ComposerKt.traceEventStart((-597509140), $dirty, -1, "com.mellemex.touchinput.radial.layouts.ComposableSingletons$LynxKt.lambda$-597509140.<anonymous> (Lynx.kt:60)");
                            }
                            // Same call as lynxA with label "B"; flags and default mask are the
                            // same.
                            UturnButtonForegroundKt.UturnButtonForeground(null, touched.booleanValue(), "B", null, 0.0f, 0.0f, null, false, composer, (($dirty << 3) & 112) | 384, 249);
                            if (ComposerKt.isTraceInProgress()) {
                                ComposerKt.traceEventEnd();
                            }
                        } else {
                            composer.skipToGroupEnd();
                        }
                        return Unit.INSTANCE;
                    });

    /**
     * Getters hand back the static lambda fields as they stand.
     */
    public final Function3 getLynxA() {
        return lynxA;
    }

    public final Function3 getLynxB() {
        return lynxB;
    }
}
