/*
 * Builds four cached Compose lambdas for labelled buttons "A", "B", "X" and "Y". Each takes a
 * touched flag and draws a UturnButtonForeground with that flag and its label, defaulting all
 * other arguments. In each body the touched comparison and the caller's flags decide whether the
 * composer runs the draw call, wrapped in optional trace events, or skips the group. The bodies
 * differ only in label, group key and trace text. All are created at class initialization and
 * handed out through INSTANCE's getters.
 */
package radial.layouts;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import touchinput.radial.ui.UturnButtonForegroundKt;

/** Cached composable lambdas drawing the labelled buttons of the MelonDS layout. */
public final class MelonDSSingletons {
    /**
     * Holder instance through which the getters below are called.
     */
    public static final MelonDSSingletons INSTANCE = new MelonDSSingletons();

    /**
     * Key 1859270299 names this lambda's group and is reused for its trace event.
     */
    public static Function3 melonDsA =
            ComposableLambdaKt.composableLambdaInstance(1859270299, false,
                    (Function3<Boolean, Composer, Integer, Unit>) (isTouched, composer, changed) -> {
                        Boolean touched = isTouched;
                        int $changed = changed;
                        // Unboxing with the result thrown away makes a null touched raise
                        // NullPointerException before composing.
                        touched.booleanValue();
                        int $dirty = $changed;
                        // An unknown state (bits 1-2 zero) is resolved by asking the composer
                        // whether touched changed, giving 4 for changed and 2 for unchanged; a
                        // state already supplied by the caller is left alone.
                        if (($dirty & 6) == 0) {
                            $dirty |= composer.changed(touched.booleanValue()) ? 4 : 2;
                        }
                        // Worked cases: flags 16 plus unchanged touched give 18, masked 18, so the
                        // composer may skip; flags 17 plus unchanged give 19, not 18, so the set
                        // bit 0 makes it run; a changed touched gives 20, masked 16, and runs.
                        if (composer.shouldExecute(($dirty & 19) != 18, $dirty & 1)) {
                            // Each trace call checks tracing on its own and brackets only the draw
                            // call.
                            if (ComposerKt.isTraceInProgress()) {
                                ComposerKt.traceEventStart(1859270299, $dirty, -1, "com.mellemex.touchinput.radial.layouts.ComposableSingletons$MelonDSKt.lambda$1859270299.<anonymous> (MelonDS.kt:65)");
                            }
                            // Bits 4-6 carry touched's change state (4 becomes 32), 384 marks the
                            // label literal static, and mask 249 supplies touched and label while
                            // the other arguments default.
                            UturnButtonForegroundKt.UturnButtonForeground(null, touched.booleanValue(), "A", null, 0.0f, 0.0f, null, false, composer, (($dirty << 3) & 112) | 384, 249);
                            if (ComposerKt.isTraceInProgress()) {
                                ComposerKt.traceEventEnd();
                            }
                        } else {
                            // Skipping keeps the group's earlier output, so the button keeps
                            // showing its last drawn state.
                            composer.skipToGroupEnd();
                        }
                        return Unit.INSTANCE;
                    });

    /**
     * Same flow with label "B" under key 922577874.
     */
    public static Function3 melonDsB =
            ComposableLambdaKt.composableLambdaInstance(922577874, false,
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
                                ComposerKt.traceEventStart(922577874, $dirty, -1, "com.mellemex.touchinput.radial.layouts.ComposableSingletons$MelonDSKt.lambda$922577874.<anonymous> (MelonDS.kt:66)");
                            }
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
     * Same flow with label "X" under key 695356884.
     */
    public static Function3 melonDsX =
            ComposableLambdaKt.composableLambdaInstance(695356884, false,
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
                                ComposerKt.traceEventStart(695356884, $dirty, -1, "com.mellemex.touchinput.radial.layouts.ComposableSingletons$MelonDSKt.lambda$695356884.<anonymous> (MelonDS.kt:68)");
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
     * Same flow with label "Y" under key 808967379; a change to the drawing must be repeated
     * across all four bodies to keep them consistent.
     */
    public static Function3 melonDsY =
            ComposableLambdaKt.composableLambdaInstance(808967379, false,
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
                                ComposerKt.traceEventStart(808967379, $dirty, -1, "com.mellemex.touchinput.radial.layouts.ComposableSingletons$MelonDSKt.lambda$808967379.<anonymous> (MelonDS.kt:67)");
                            }
                            UturnButtonForegroundKt.UturnButtonForeground(null, touched.booleanValue(), "Y", null, 0.0f, 0.0f, null, false, composer, (($dirty << 3) & 112) | 384, 249);
                            if (ComposerKt.isTraceInProgress()) {
                                ComposerKt.traceEventEnd();
                            }
                        } else {
                            composer.skipToGroupEnd();
                        }
                        return Unit.INSTANCE;
                    });

    /**
     * Each getter returns its static field's current lambda.
     */
    public final Function3 getMelonDsA() {
        return melonDsA;
    }

    public final Function3 getMelonDsB() {
        return melonDsB;
    }

    public final Function3 getMelonDsX() {
        return melonDsX;
    }

    public final Function3 getMelonDsY() {
        return melonDsY;
    }
}
