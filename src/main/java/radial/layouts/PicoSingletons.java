/*
 * Builds two cached Compose lambdas that draw a UturnButtonForeground labelled "O" or "X" for a
 * given touched flag, with other arguments at their defaults. Each compares touched with its last
 * value, unless the caller already knows, and lets the composer skip the draw when nothing changed
 * and no run is forced. Both are created at class initialization and returned through INSTANCE's
 * getters.
 */
package radial.layouts;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import touchinput.radial.ui.UturnButtonForegroundKt;

/** Cached composable lambdas drawing the labelled buttons of the Pico layout. */
public final class PicoSingletons {
    public static final PicoSingletons INSTANCE = new PicoSingletons();

    public static Function3 picoO =
            ComposableLambdaKt.composableLambdaInstance(-23106635, false,
                    (Function3<Boolean, Composer, Integer, Unit>) (isTouched, composer, changed) -> {
                        Boolean touched = isTouched;
                        int $changed = changed;
                        // The discarded unboxing makes a null touched fail with
                        // NullPointerException.
                        touched.booleanValue();
                        int $dirty = $changed;
                        // With bits 1-2 clear the composer decides: 4 for a changed touched, 2 for
                        // an unchanged one.
                        if (($dirty & 6) == 0) {
                            $dirty |= composer.changed(touched.booleanValue()) ? 4 : 2;
                        }
                        // The run test is false only when the masked flags are exactly 18, that
                        // is, unchanged touched, bit 16 set and bit 0 clear; then the composer may
                        // skip.
                        if (composer.shouldExecute(($dirty & 19) != 18, $dirty & 1)) {
                            if (ComposerKt.isTraceInProgress()) {
                                ComposerKt.traceEventStart((-23106635), $dirty, -1, "com.mellemex.touchinput.radial.layouts.ComposableSingletons$PicoKt.lambda$-23106635.<anonymous> (Pico.kt:55)");
                            }
                            // Change bits shift into the callee's second slot ($dirty 2 gives 16),
                            // 384 flags "O" as a static argument, and mask 249 supplies touched
                            // and the label.
                            UturnButtonForegroundKt.UturnButtonForeground(null, touched.booleanValue(), "O", null, 0.0f, 0.0f, null, false, composer, (($dirty << 3) & 112) | 384, 249);
                            if (ComposerKt.isTraceInProgress()) {
                                ComposerKt.traceEventEnd();
                            }
                        } else {
                            // A skipped group keeps whatever it drew last time.
                            composer.skipToGroupEnd();
                        }
                        return Unit.INSTANCE;
                    });

    /**
     * Same flow as picoO with label "X" under key -1077111252.
     */
    public static Function3 picoX =
            ComposableLambdaKt.composableLambdaInstance(-1077111252, false,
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
                                ComposerKt.traceEventStart((-1077111252), $dirty, -1, "com.mellemex.touchinput.radial.layouts.ComposableSingletons$PicoKt.lambda$-1077111252.<anonymous> (Pico.kt:58)");
                            }
                            UturnButtonForegroundKt.UturnButtonForeground(null, touched.booleanValue(), "X", null, 0.0f, 0.0f, null, false, composer, (($dirty << 3) & 112) | 384, 249);
                            if (ComposerKt.isTraceInProgress()) {
                                ComposerKt.traceEventEnd();
                            }
                        } else {
                            composer.skipToGroupEnd();
                        }
                        return Unit.INSTANCE;
                    });

    /**
     * Getters return the static fields as they stand at call time.
     */
    public final Function3 getPicoO() {
        return picoO;
    }

    public final Function3 getPicoX() {
        return picoX;
    }
}
