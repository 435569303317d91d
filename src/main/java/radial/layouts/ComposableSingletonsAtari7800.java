/*
 * Holds two shared composable lambdas that draw UturnButtonForeground labelled "1" and "2" from a
 * pressed flag. Each static field wraps a static draw method at class load, and the getters return
 * those same instances. Each draw method settles whether pressed changed, then renders inside an
 * optional trace section or skips its group.
 */
package radial.layouts;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function3;

import touchinput.radial.ui.UturnButtonForegroundKt;

public final class ComposableSingletonsAtari7800 {
   public static final ComposableSingletonsAtari7800 INSTANCE = new ComposableSingletonsAtari7800();
   public static Function3 button1 = ComposableLambdaKt.composableLambdaInstance(-1822916022, false,
         (Function3) (pressed, composer, changed) -> drawButton1((Boolean) pressed, (Composer) composer, (Integer) changed));
   public static Function3 button2 = ComposableLambdaKt.composableLambdaInstance(-355942253, false,
         (Function3) (pressed, composer, changed) -> drawButton2((Boolean) pressed, (Composer) composer, (Integer) changed));

   public static final Unit drawButton1(final boolean pressed, Composer $composer, int $changed) {
      // If the caller left bits 1 and 2 (mask 6) clear, composer.changed(pressed) picks 4 or 2 to
      // OR in; otherwise OR-ing $changed with itself leaves it as it was.
      $changed |= (($changed & 6) == 0) ? ($composer.changed(pressed) ? 4 : 2) : $changed;
      // The first argument is false only when $changed & 19 equals 18, as for $changed 18; setting
      // bit 0, as in 19, makes it true and also passes 1 as the second argument.
      if ($composer.shouldExecute(($changed & 19) != 18, $changed & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1822916022, $changed, -1, "com.mellemex.touchinput.radial.layouts.ComposableSingletons$Atari7800Kt.lambda$-1822916022.<anonymous> (Atari7800.kt:49)");
         }

         // Bits 1 to 3 move into mask 112 because pressed is the callee's second argument:
         // $changed 4 gives 32, then 416 after OR-ing 384.
         UturnButtonForegroundKt.UturnButtonForeground(null, pressed, "1", null, 0.0F, 0.0F, null, false, $composer, $changed << 3 & 112 | 384, 249);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }

      } else {
         $composer.skipToGroupEnd();
      }
      return Unit.INSTANCE;
   }

   public static final Unit drawButton2(final boolean pressed, Composer $composer, int $changed) {
      $changed |= (($changed & 6) == 0) ? ($composer.changed(pressed) ? 4 : 2) : $changed;
      if ($composer.shouldExecute(($changed & 19) != 18, $changed & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-355942253, $changed, -1, "com.mellemex.touchinput.radial.layouts.ComposableSingletons$Atari7800Kt.lambda$-355942253.<anonymous> (Atari7800.kt:48)");
         }

         UturnButtonForegroundKt.UturnButtonForeground(null, pressed, "2", null, 0.0F, 0.0F, null, false, $composer, $changed << 3 & 112 | 384, 249);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }

      } else {
         $composer.skipToGroupEnd();
      }
      return Unit.INSTANCE;
   }

   public final Function3 getButton1() {
      return button1;
   }

   public final Function3 getButton2() {
      return button2;
   }
}
