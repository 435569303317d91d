/*
 * Builds one cached Compose lambda that takes a touched flag and composes nothing, created at
 * class initialization and returned through INSTANCE's getter.
 */
package radial.layouts;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** Cached empty composable lambda used by the Saturn layout. */
public final class SaturnSingletons {
    public static final SaturnSingletons INSTANCE = new SaturnSingletons();

    public static Function3 saturnEmpty =
            ComposableLambdaKt.composableLambdaInstance(1153104875, false,
                    (Function3<Boolean, Composer, Integer, Unit>) (isTouched, composer, changed) -> {
                        Boolean touched = isTouched;
                        int $changed = changed;
                        // Unboxing rejects a null touched even though the value is otherwise
                        // unused.
                        touched.booleanValue();
                        // Only the caller's flags decide, since touched is never compared. Flags
                        // 16 let the composer skip. Flags 17 run the empty body, which records
                        // only a start and end event when tracing.
                        if (composer.shouldExecute(($changed & 17) != 16, $changed & 1)) {
                            if (ComposerKt.isTraceInProgress()) {
                                ComposerKt.traceEventStart(1153104875, $changed, -1, "com.mellemex.touchinput.radial.layouts.ComposableSingletons$SaturnKt.lambda$1153104875.<anonymous> (Saturn.kt:149)");
                            }
                            if (ComposerKt.isTraceInProgress()) {
                                ComposerKt.traceEventEnd();
                            }
                        } else {
                            composer.skipToGroupEnd();
                        }
                        return Unit.INSTANCE;
                    });

    /**
     * Returns the lambda currently held by the static field.
     */
    public final Function3 getSaturnEmpty() {
        return saturnEmpty;
    }
}
