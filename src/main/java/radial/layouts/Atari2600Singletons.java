/*
 * Builds one cached Compose lambda that takes a touched flag and draws an unlabelled
 * UturnButtonForeground showing it. It may skip recomposition when touched is unchanged and the
 * caller forces nothing. It is created at class initialization and reached through INSTANCE's
 * getter.
 */
package radial.layouts;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import touchinput.radial.ui.UturnButtonForegroundKt;

/** Cached composable lambda drawing the unlabelled button of the Atari 2600 layout. */
public final class Atari2600Singletons {
    public static final Atari2600Singletons INSTANCE = new Atari2600Singletons();

    public static Function3 atari2600Default =
            ComposableLambdaKt.composableLambdaInstance(1681521101, false,
                    (Function3<Boolean, Composer, Integer, Unit>) (isTouched, composer, changed) -> {
                        Boolean touched = isTouched;
                        int $changed = changed;
                        touched.booleanValue();
                        int $dirty = $changed;
                        // When the caller leaves touched's change state unknown, the composer
                        // decides: 4 if it differs from the last composition, 2 if not.
                        if (($dirty & 6) == 0) {
                            $dirty |= composer.changed(touched.booleanValue()) ? 4 : 2;
                        }
                        if (composer.shouldExecute(($dirty & 19) != 18, $dirty & 1)) {
                            if (ComposerKt.isTraceInProgress()) {
                                ComposerKt.traceEventStart(1681521101, $dirty, -1, "com.mellemex.touchinput.radial.layouts.ComposableSingletons$Atari2600Kt.lambda$1681521101.<anonymous> (Atari2600.kt:58)");
                            }
                            // Mask 253 leaves every argument except touched at its default.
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
     * Returns the shared lambda held by the static field.
     */
    public final Function3 getAtari2600Default() {
        return atari2600Default;
    }
}
