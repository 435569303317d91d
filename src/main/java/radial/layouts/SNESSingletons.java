/*
 * Builds four cached Compose lambdas for the labelled buttons "A", "B", "X" and "Y". Each turns a
 * touched flag into one UturnButtonForeground call carrying that flag and its label, with the rest
 * of the arguments defaulted. A body first settles whether touched changed, then runs the draw
 * call inside optional trace events or skips its group. The four differ only in label, group key
 * and trace text. They are created once at class initialization and obtained through INSTANCE's
 * getters.
 */
package radial.layouts;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import touchinput.radial.ui.UturnButtonForegroundKt;

/** Cached composable lambdas drawing the labelled buttons of the SNES layout. */
public final class SNESSingletons {
    /**
     * Holder instance used to call the getters below.
     */
    public static final SNESSingletons INSTANCE = new SNESSingletons();

    /**
     * Key -1516473547 identifies this group and is passed again to traceEventStart.
     */
    public static Function3 snesA =
            ComposableLambdaKt.composableLambdaInstance(-1516473547, false,
                    (Function3<Boolean, Composer, Integer, Unit>) (isTouched, composer, changed) -> {
                        Boolean touched = isTouched;
                        int $changed = changed;
                        // Unboxing with no use of the result makes a null touched throw
                        // NullPointerException immediately.
                        touched.booleanValue();
                        int $dirty = $changed;
                        // If the caller left touched's state unknown, composer.changed compares it
                        // with the remembered value and records 4 (changed) or 2 (unchanged) in
                        // bits 1-2.
                        if (($dirty & 6) == 0) {
                            $dirty |= composer.changed(touched.booleanValue()) ? 4 : 2;
                        }
                        // Masked with 19, the flags must differ from 18 to demand a run. Flags 16
                        // with unchanged touched give 18 and allow a skip. Flags 16 with changed
                        // touched give 20, masked 16, and run. Any set bit 0 runs as well.
                        if (composer.shouldExecute(($dirty & 19) != 18, $dirty & 1)) {
                            // The trace start, draw call and trace end must stay in this order,
                            // each trace call under its own check.
                            if (ComposerKt.isTraceInProgress()) {
                                ComposerKt.traceEventStart((-1516473547), $dirty, -1, "com.mellemex.touchinput.radial.layouts.ComposableSingletons$SNESKt.lambda$-1516473547.<anonymous> (SNES.kt:53)");
                            }
                            // ($dirty << 3) & 112 places touched's change state in the callee's
                            // second slot, | 384 marks "A" static, and mask 249 supplies touched
                            // and label. Example: $dirty 2 gives 16 | 384 = 400.
                            UturnButtonForegroundKt.UturnButtonForeground(null, touched.booleanValue(), "A", null, 0.0f, 0.0f, null, false, composer, (($dirty << 3) & 112) | 384, 249);
                            if (ComposerKt.isTraceInProgress()) {
                                ComposerKt.traceEventEnd();
                            }
                        } else {
                            // Skipping leaves the group's earlier output unchanged.
                            composer.skipToGroupEnd();
                        }
                        return Unit.INSTANCE;
                    });

    /**
     * Same flow with label "B" under key 1724489132.
     */
    public static Function3 snesB =
            ComposableLambdaKt.composableLambdaInstance(1724489132, false,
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
                                ComposerKt.traceEventStart(1724489132, $dirty, -1, "com.mellemex.touchinput.radial.layouts.ComposableSingletons$SNESKt.lambda$1724489132.<anonymous> (SNES.kt:54)");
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
     * Same flow with label "X" under key 50899246.
     */
    public static Function3 snesX =
            ComposableLambdaKt.composableLambdaInstance(50899246, false,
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
                                ComposerKt.traceEventStart(50899246, $dirty, -1, "com.mellemex.touchinput.radial.layouts.ComposableSingletons$SNESKt.lambda$50899246.<anonymous> (SNES.kt:56)");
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
     * Same flow with label "Y" under key 887694189; edits to the drawing need repeating in all
     * four bodies to keep them matching.
     */
    public static Function3 snesY =
            ComposableLambdaKt.composableLambdaInstance(887694189, false,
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
                                ComposerKt.traceEventStart(887694189, $dirty, -1, "com.mellemex.touchinput.radial.layouts.ComposableSingletons$SNESKt.lambda$887694189.<anonymous> (SNES.kt:55)");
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
     * Getters return the static lambda fields at call time.
     */
    public final Function3 getSnesA() {
        return snesA;
    }

    public final Function3 getSnesB() {
        return snesB;
    }

    public final Function3 getSnesX() {
        return snesX;
    }

    public final Function3 getSnesY() {
        return snesY;
    }
}
