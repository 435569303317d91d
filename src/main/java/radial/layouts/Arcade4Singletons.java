/*
 * Builds four cached Compose lambdas that each take a touched flag and draw one
 * UturnButtonForeground showing it, with every other argument left to its default. All four follow
 * one path. They settle whether touched changed, then ask the composer whether to run. If it runs,
 * they draw inside optional trace events; if not, they skip the group. They differ only in group
 * key and trace text. They are created once at class initialization and reached through INSTANCE's
 * getters, so callers reuse the same instances on every recomposition.
 */
package radial.layouts;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import touchinput.radial.ui.UturnButtonForegroundKt;

/** Cached composable lambdas drawing the unlabelled buttons of the Arcade4 layout. */
public final class Arcade4Singletons {
    /**
     * Shared holder; the instance getters below are how callers reach the static lambda fields.
     */
    public static final Arcade4Singletons INSTANCE = new Arcade4Singletons();

    /**
     * Group key -140638249 identifies this lambda's group in the composition and reappears in the
     * traceEventStart call below.
     */
    public static Function3 arcade4Item50 =
            ComposableLambdaKt.composableLambdaInstance(-140638249, false,
                    (Function3<Boolean, Composer, Integer, Unit>) (isTouched, composer, changed) -> {
                        Boolean touched = isTouched;
                        int $changed = changed;
                        // Unboxing with the result discarded makes a null touched throw
                        // NullPointerException before any composer call.
                        touched.booleanValue();
                        int $dirty = $changed;
                        // Zero in bits 1-2 means the caller did not say whether touched changed,
                        // so the composer compares it with the remembered value: 4 marks it
                        // different, 2 the same; bits the caller already set are kept as given.
                        if (($dirty & 6) == 0) {
                            $dirty |= composer.changed(touched.booleanValue()) ? 4 : 2;
                        }
                        // Execution is asked for unless the masked flags equal 18. An incoming 16
                        // with unchanged touched gives 16|2 = 18, so the first argument is false
                        // and the composer may skip. A changed touched gives 16|4 = 20, masked to
                        // 16, so the body runs. Bit 0 goes separately as the second argument.
                        if (composer.shouldExecute(($dirty & 19) != 18, $dirty & 1)) {
                            // Start and end trace events are each guarded by the same check and
                            // bracket only the draw call.
                            if (ComposerKt.isTraceInProgress()) {
                                ComposerKt.traceEventStart((-140638249), $dirty, -1, "com.mellemex.touchinput.radial.layouts.ComposableSingletons$Arcade4Kt.lambda$-140638249.<anonymous> (Arcade4.kt:50)");
                            }
                            // ($dirty << 3) & 112 moves touched's change bits into bits 4-6, the
                            // callee's second-parameter slot: 4 becomes 32, 2 becomes 16. Default
                            // mask 253 leaves only bit 1 clear, so touched is the one argument
                            // supplied.
                            UturnButtonForegroundKt.UturnButtonForeground(null, touched.booleanValue(), null, null, 0.0f, 0.0f, null, false, composer, ($dirty << 3) & 112, 253);
                            if (ComposerKt.isTraceInProgress()) {
                                ComposerKt.traceEventEnd();
                            }
                        } else {
                            // On a skip the composer keeps this group's previous output, so the
                            // last drawn touched state stays on screen.
                            composer.skipToGroupEnd();
                        }
                        return Unit.INSTANCE;
                    });

    /**
     * Same flow as arcade4Item50 under key -1077330674; it draws an identical button.
     */
    public static Function3 arcade4Item51 =
            ComposableLambdaKt.composableLambdaInstance(-1077330674, false,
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
                                ComposerKt.traceEventStart((-1077330674), $dirty, -1, "com.mellemex.touchinput.radial.layouts.ComposableSingletons$Arcade4Kt.lambda$-1077330674.<anonymous> (Arcade4.kt:51)");
                            }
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
     * Third identical button lambda, under key -1190941169.
     */
    public static Function3 arcade4Item52 =
            ComposableLambdaKt.composableLambdaInstance(-1190941169, false,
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
                                ComposerKt.traceEventStart((-1190941169), $dirty, -1, "com.mellemex.touchinput.radial.layouts.ComposableSingletons$Arcade4Kt.lambda$-1190941169.<anonymous> (Arcade4.kt:52)");
                            }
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
     * Fourth identical button lambda, under key -1304551664; a change to the drawing has to be
     * repeated in all four bodies to keep the buttons alike.
     */
    public static Function3 arcade4Item53 =
            ComposableLambdaKt.composableLambdaInstance(-1304551664, false,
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
                                ComposerKt.traceEventStart((-1304551664), $dirty, -1, "com.mellemex.touchinput.radial.layouts.ComposableSingletons$Arcade4Kt.lambda$-1304551664.<anonymous> (Arcade4.kt:53)");
                            }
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
     * Each getter returns whatever its static field holds when called.
     */
    public final Function3 getArcade4Item50() {
        return arcade4Item50;
    }

    public final Function3 getArcade4Item51() {
        return arcade4Item51;
    }

    public final Function3 getArcade4Item52() {
        return arcade4Item52;
    }

    public final Function3 getArcade4Item53() {
        return arcade4Item53;
    }
}
