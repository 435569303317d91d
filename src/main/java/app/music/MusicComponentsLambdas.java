/*
 * Keeps one composable lambda, built once when the class loads and stored in the static amount
 * field; getComposable returns that same object, and invoking it calls content.
 */
package app.music;

import kotlin.Unit;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public final class MusicComponentsLambdas {
   public static final MusicComponentsLambdas INSTANCE = new MusicComponentsLambdas();
   public static Function2 amount;

   // Empty composable body; it only records the trace events.
   public static final Unit content(Composer composer, int changed) {
      // The body runs unless the low two bits of changed equal 2 and the composer permits
      // skipping; when skipped, skipToGroupEnd closes the group instead.
      if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-429282253, changed, -1,
                  "com.mellemex.uturn.app.mobile.feature.music.ComposableSingletons$MusicComponentsKt.lambda$-429282253.<anonymous> (MusicComponents.kt:322)");
         }
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         composer.skipToGroupEnd();
      }
      return Unit.INSTANCE;
   }

   public final Function2 getComposable() {
      return amount;
   }

   static {
      // The key given here is the same number content passes to traceEventStart.
      amount = ComposableLambdaKt.composableLambdaInstance(-429282253, false,
            (Function2) (composer, changed) -> content((Composer) composer, (Integer) changed));
   }
}
