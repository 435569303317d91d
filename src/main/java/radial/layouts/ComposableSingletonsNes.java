/*
 * Holds two shared composable lambdas that draw UturnButtonForeground labelled "A" and "B" from a
 * pressed flag; they are built once at class load and returned by the getters. Each draw method
 * folds a change check for pressed into $changed, then renders inside an optional trace section or
 * skips its group.
 */
package radial.layouts;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function3;

import touchinput.radial.ui.UturnButtonForegroundKt;

public final class ComposableSingletonsNes {
   public static final ComposableSingletonsNes INSTANCE = new ComposableSingletonsNes();
   public static Function3 nesButtonB = ComposableLambdaKt.composableLambdaInstance(-1007918946, false,
         (Function3) (pressed, composer, changed) -> drawNesButtonB((Boolean) pressed, (Composer) composer, (Integer) changed));
   public static Function3 nesButtonA = ComposableLambdaKt.composableLambdaInstance(727254119, false,
         (Function3) (pressed, composer, changed) -> drawNesButtonA((Boolean) pressed, (Composer) composer, (Integer) changed));

   public static final Unit drawNesButtonA(final boolean pressed, Composer $composer, int $changed) {
      // With $changed 0 and pressed unchanged since the last run, $changed becomes 2; if the
      // caller already set bit 1 or 2, the OR leaves the value as it was.
      $changed |= (($changed & 6) == 0) ? ($composer.changed(pressed) ? 4 : 2) : $changed;
      // With 2, 2 & 19 is 2, not 18, so shouldExecute is asked to run; only a masked 18 asks it to
      // skip.
      if ($composer.shouldExecute(($changed & 19) != 18, $changed & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(727254119, $changed, -1, "com.mellemex.touchinput.radial.layouts.ComposableSingletons$NESKt.lambda$727254119.<anonymous> (NES.kt:48)");
         }

         // $changed 2 maps to 2 << 3 & 112 = 16, then 16 | 384 = 400 as the callee's flags.
         UturnButtonForegroundKt.UturnButtonForeground(null, pressed, "A", null, 0.0F, 0.0F, null, false, $composer, $changed << 3 & 112 | 384, 249);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }

      } else {
         $composer.skipToGroupEnd();
      }
      return Unit.INSTANCE;
   }

   public static final Unit drawNesButtonB(final boolean pressed, Composer $composer, int $changed) {
      $changed |= (($changed & 6) == 0) ? ($composer.changed(pressed) ? 4 : 2) : $changed;
      if ($composer.shouldExecute(($changed & 19) != 18, $changed & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1007918946, $changed, -1, "com.mellemex.touchinput.radial.layouts.ComposableSingletons$NESKt.lambda$-1007918946.<anonymous> (NES.kt:49)");
         }

         UturnButtonForegroundKt.UturnButtonForeground(null, pressed, "B", null, 0.0F, 0.0F, null, false, $composer, $changed << 3 & 112 | 384, 249);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }

      } else {
         $composer.skipToGroupEnd();
      }
      return Unit.INSTANCE;
   }

   public final Function3 getNesButtonA() {
      return nesButtonA;
   }

   public final Function3 getNesButtonB() {
      return nesButtonB;
   }
}
