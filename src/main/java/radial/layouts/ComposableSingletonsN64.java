/*
 * Holds four shared composable lambdas. Three draw UturnButtonForeground labelled "A", "B" and "Z"
 * from a pressed flag, and one draws UturnCrossForegroundAlternate from an Offset. Each static
 * field wraps a static draw method at class load, and the getters return those instances. Each
 * draw method asks the composer whether its argument changed when the caller has not said so, then
 * either renders inside an optional trace section or skips its group.
 */
package radial.layouts;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import androidx.compose.ui.geometry.Offset;

import kotlin.jvm.functions.Function3;

import touchinput.radial.ui.UturnButtonForegroundKt;
import touchinput.radial.ui.UturnCrossForegroundAlternateKt;

public final class ComposableSingletonsN64 {
   public static final ComposableSingletonsN64 INSTANCE = new ComposableSingletonsN64();
   public static Function3 buttonA = ComposableLambdaKt.composableLambdaInstance(-1414482873, false,
         (Function3) (pressed, composer, changed) -> drawButtonA((Boolean) pressed, (Composer) composer, (Integer) changed));
   public static Function3 buttonB = ComposableLambdaKt.composableLambdaInstance(1145311358, false,
         (Function3) (pressed, composer, changed) -> drawButtonB((Boolean) pressed, (Composer) composer, (Integer) changed));
   public static Function3 buttonZ = ComposableLambdaKt.composableLambdaInstance(-1201925505, false,
         (Function3) (pressed, composer, changed) -> drawButtonZ((Boolean) pressed, (Composer) composer, (Integer) changed));
   /**
    * Unlike the other adapters, this one casts its first argument to Offset, so callers must pass
    * an Offset rather than a Boolean.
    */
   public static Function3 stateButton = ComposableLambdaKt.composableLambdaInstance(-72119410, false,
         (Function3) (state, composer, changed) -> drawStateButton((Offset) state, (Composer) composer, (Integer) changed));

   public static final Unit drawButtonA(final boolean pressed, Composer $composer, int $changed) {
      // With $changed 0 and pressed different from last time, the result is 0 | 4 = 4; $changed 2
      // already has a mask-6 bit set and stays 2.
      $changed |= (($changed & 6) == 0) ? ($composer.changed(pressed) ? 4 : 2) : $changed;
      // With $changed 18 (bit 4 plus the 2 set when pressed is reported unchanged), 18 & 19 is 18
      // and the first argument is false; bit 0 set would make it 19 and true.
      if ($composer.shouldExecute(($changed & 19) != 18, $changed & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1414482873, $changed, -1, "com.mellemex.touchinput.radial.layouts.ComposableSingletons$N64Kt.lambda$-1414482873.<anonymous> (N64.kt:56)");
         }

         // pressed is the callee's second argument, so its bits shift by 3 into mask 112: $changed
         // 4 becomes 32, then 416 once 384 is ORed in.
         UturnButtonForegroundKt.UturnButtonForeground(null, pressed, "A", null, 0.0F, 0.0F, null, false, $composer, $changed << 3 & 112 | 384, 249);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }

      } else {
         $composer.skipToGroupEnd();
      }
      return Unit.INSTANCE;
   }

   public static final Unit drawButtonB(final boolean pressed, Composer $composer, int $changed) {
      $changed |= (($changed & 6) == 0) ? ($composer.changed(pressed) ? 4 : 2) : $changed;
      if ($composer.shouldExecute(($changed & 19) != 18, $changed & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1145311358, $changed, -1, "com.mellemex.touchinput.radial.layouts.ComposableSingletons$N64Kt.lambda$1145311358.<anonymous> (N64.kt:57)");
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

   public static final Unit drawButtonZ(final boolean pressed, Composer $composer, int $changed) {
      $changed |= (($changed & 6) == 0) ? ($composer.changed(pressed) ? 4 : 2) : $changed;
      if ($composer.shouldExecute(($changed & 19) != 18, $changed & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1201925505, $changed, -1, "com.mellemex.touchinput.radial.layouts.ComposableSingletons$N64Kt.lambda$-1201925505.<anonymous> (N64.kt:58)");
         }

         UturnButtonForegroundKt.UturnButtonForeground(null, pressed, "Z", null, 0.0F, 0.0F, null, false, $composer, $changed << 3 & 112 | 384, 249);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }

      } else {
         $composer.skipToGroupEnd();
      }
      return Unit.INSTANCE;
   }

   /**
    * The unpacked value is compared, not the boxed Offset.
    */
   public static final Unit drawStateButton(final Offset pressedState, Composer $composer, int $changed) {
      // The unpacked value goes through changed, so 4 or 2 reflects that value.
      $changed |= (($changed & 6) == 0) ? ($composer.changed(Offsets.unbox(pressedState)) ? 4 : 2) : $changed;
      // As in the button methods, only a masked value of 18 asks the composer to skip.
      if ($composer.shouldExecute(($changed & 19) != 18, $changed & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-72119410, $changed, -1, "com.mellemex.touchinput.radial.layouts.ComposableSingletons$N64Kt.lambda$-72119410.<anonymous> (N64.kt:72)");
         }

         // The unpacked offset is the callee's first argument, so bits 1 to 3 (mask 14) pass
         // through unshifted; $changed 6 stays 6.
         UturnCrossForegroundAlternateKt.UturnCrossForegroundAlternate(Offsets.unbox(pressedState), $composer, $changed & 14);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }

      } else {
         $composer.skipToGroupEnd();
      }
      return Unit.INSTANCE;
   }

   public final Function3 getButtonA() {
      return buttonA;
   }

   public final Function3 getButtonB() {
      return buttonB;
   }

   public final Function3 getButtonZ() {
      return buttonZ;
   }

   /**
    * Returns the Offset-taking lambda; the other three getters return Boolean-taking ones.
    */
   public final Function3 getStateButton() {
      return stateButton;
   }
}
