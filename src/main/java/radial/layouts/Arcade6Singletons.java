/*
 * Builds two cached Compose lambdas that take a touched flag: one draws nothing, the other draws a
 * UturnButtonForeground with that flag and all other arguments defaulted. The empty one never
 * compares touched, so its decision to run rests only on the caller's flags. Both are created at
 * class initialization and returned through INSTANCE's getters.
 */
package radial.layouts;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import touchinput.radial.ui.UturnButtonForegroundKt;

/** Cached composable lambdas for the Arcade6 layout: an empty one and an unlabelled button. */
public final class Arcade6Singletons {
    public static final Arcade6Singletons INSTANCE = new Arcade6Singletons();

    public static Function3 arcade6Blank =
            ComposableLambdaKt.composableLambdaInstance(579790018, false,
                    (Function3<Boolean, Composer, Integer, Unit>) (isTouched, composer, changed) -> {
                        Boolean touched = isTouched;
                        int $changed = changed;
                        // Unboxing with the result discarded still rejects a null touched with
                        // NullPointerException, though the body never uses the value.
                        touched.booleanValue();
                        // Mask 17 looks only at bit 0 and bit 4 of the caller's flags, with no
                        // parameter comparison: incoming 16 lets the composer skip, while 17
                        // forces a run.
                        if (composer.shouldExecute(($changed & 17) != 16, $changed & 1)) {
                            if (ComposerKt.isTraceInProgress()) {
                                ComposerKt.traceEventStart(579790018, $changed, -1, "com.mellemex.touchinput.radial.layouts.ComposableSingletons$Arcade6Kt.lambda$579790018.<anonymous> (Arcade6.kt:133)");
                            }
                            // Nothing sits between trace start and end, so a run records an empty
                            // traced section and composes no content.
                            if (ComposerKt.isTraceInProgress()) {
                                ComposerKt.traceEventEnd();
                            }
                        } else {
                            composer.skipToGroupEnd();
                        }
                        return Unit.INSTANCE;
                    });

    public static Function3 arcade6Default =
            ComposableLambdaKt.composableLambdaInstance(1762022753, false,
                    (Function3<Boolean, Composer, Integer, Unit>) (isTouched, composer, changed) -> {
                        Boolean touched = isTouched;
                        int $changed = changed;
                        touched.booleanValue();
                        int $dirty = $changed;
                        if (($dirty & 6) == 0) {
                            $dirty |= composer.changed(touched.booleanValue()) ? 4 : 2;
                        }
                        // Same decision as the button lambdas elsewhere: the touched comparison
                        // feeds the mask-19 test against 18, so an unchanged, unforced touched may
                        // skip.
                        if (composer.shouldExecute(($dirty & 19) != 18, $dirty & 1)) {
                            if (ComposerKt.isTraceInProgress()) {
                                ComposerKt.traceEventStart(1762022753, $dirty, -1, "com.mellemex.touchinput.radial.layouts.ComposableSingletons$Arcade6Kt.lambda$1762022753.<anonymous> (Arcade6.kt:132)");
                            }
                            // Default mask 253 supplies only touched; the shifted, masked $dirty
                            // carries its change state into the callee's second-parameter slot.
                            UturnButtonForegroundKt.UturnButtonForeground(null, touched.booleanValue(), null, null, 0.0f, 0.0f, null, false, composer, ($dirty << 3) & 112, 253);
                            if (ComposerKt.isTraceInProgress()) {
                                ComposerKt.traceEventEnd();
                            }
                        } else {
                            composer.skipToGroupEnd();
                        }
                        return Unit.INSTANCE;
                    });

    /**
     * Getters read the static fields at call time.
     */
    public final Function3 getArcade6Blank() {
        return arcade6Blank;
    }

    public final Function3 getArcade6Default() {
        return arcade6Default;
    }
}
