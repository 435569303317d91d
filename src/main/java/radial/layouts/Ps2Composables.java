/*
 * Offers five composable slots for a button layout. Four of them draw a UturnButtonForeground with
 * an icon from ArcadeNaming (circle, cross, square, triangle) and forward the invisible flag. One
 * draws nothing at all. Fields hold the lambdas from composableLambdaInstance, and getters on
 * INSTANCE return them. The icon bodies resolve whether invisible changed before drawing or
 * skipping, while the empty body never reads its argument.
 */
package radial.layouts;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import icons.ArcadeNaming;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import touchinput.radial.ui.UturnButtonForegroundKt;

public final class Ps2Composables {
   public static final Ps2Composables INSTANCE = new Ps2Composables();
   /**
    * This slot ignores its boolean, so callers get a lambda with the same shape that emits no UI.
    */
   public static Function3 ps2Empty = ComposableLambdaKt.composableLambdaInstance(-299949305, false,
         (Function3) (ignored, composer, changed) -> ps2Empty$lambda$0((Boolean) ignored, (Composer) composer, (Integer) changed));
   public static Function3 ps2Circle = ComposableLambdaKt.composableLambdaInstance(-1086212961, false,
         (Function3) (invisible, composer, changed) -> ps2Circle$lambda$1((Boolean) invisible, (Composer) composer, (Integer) changed));
   public static Function3 ps2Cross = ComposableLambdaKt.composableLambdaInstance(-1479211906, false,
         (Function3) (invisible, composer, changed) -> ps2Cross$lambda$2((Boolean) invisible, (Composer) composer, (Integer) changed));
   public static Function3 ps2Square = ComposableLambdaKt.composableLambdaInstance(-1872210851, false,
         (Function3) (invisible, composer, changed) -> ps2Square$lambda$3((Boolean) invisible, (Composer) composer, (Integer) changed));
   public static Function3 ps2Triangle = ComposableLambdaKt.composableLambdaInstance(2029757500, false,
         (Function3) (invisible, composer, changed) -> ps2Triangle$lambda$4((Boolean) invisible, (Composer) composer, (Integer) changed));

   public final Function3 getPs2Empty() {
      return ps2Empty;
   }

   public final Function3 getPs2Circle() {
      return ps2Circle;
   }

   public final Function3 getPs2Cross() {
      return ps2Cross;
   }

   public final Function3 getPs2Square() {
      return ps2Square;
   }

   public final Function3 getPs2Triangle() {
      return ps2Triangle;
   }

   /**
    * Because the argument is never read, there is no composer.changed step.
    */
   public static final Unit ps2Empty$lambda$0(boolean ignored, Composer $composer, int $changed) {
      // The check uses mask 17 and value 16, so a skip is possible only when bit 4 is set and bit
      // 0 is clear. Input 16 can skip; 0 or 17 runs the body.
      if ($composer.shouldExecute(($changed & 17) != 16, $changed & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-299949305, $changed, -1, "com.mellemex.touchinput.radial.layouts.ComposableSingletons$PS2Kt.lambda$-299949305.<anonymous> (PS2.kt:243)");
         }

         // Between the trace start and end nothing is emitted, so running or skipping produces the
         // same empty result.
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         $composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   public static final Unit ps2Circle$lambda$1(boolean invisible, Composer $composer, int $changed) {
      // For the icon bodies, an unknown argument state (mask 6 both clear) is settled by the
      // composer: 4 for changed and 2 for same.
      if (($changed & 6) == 0) {
         $changed |= $composer.changed(invisible) ? 4 : 2;
      }

      // This uses the same skip rule as the text labels: $changed masked with 19 must equal 18.
      if ($composer.shouldExecute(($changed & 19) != 18, $changed & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1086212961, $changed, -1, "com.mellemex.touchinput.radial.layouts.ComposableSingletons$PS2Kt.lambda$-1086212961.<anonymous> (PS2.kt:257)");
         }

         // Unlike the letter labels, there is no 384 here because the label text slot is left out,
         // and the icon goes in the fourth argument. The default mask 245 has bits 1 and 3 clear,
         // matching invisible and the icon, so the text parameter falls back to its default.
         // Shifting left by 3 with mask 112 still moves invisible's state, for example 2 becomes
         // 16.
         UturnButtonForegroundKt.UturnButtonForeground(null, invisible, null, ArcadeNaming.circleIcon, 0.0F, 0.0F, null, false, $composer, $changed << 3 & 112, 245);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         $composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   public static final Unit ps2Cross$lambda$2(boolean invisible, Composer $composer, int $changed) {
      if (($changed & 6) == 0) {
         $changed |= $composer.changed(invisible) ? 4 : 2;
      }

      if ($composer.shouldExecute(($changed & 19) != 18, $changed & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1479211906, $changed, -1, "com.mellemex.touchinput.radial.layouts.ComposableSingletons$PS2Kt.lambda$-1479211906.<anonymous> (PS2.kt:258)");
         }

         // This is the same call with the cross icon.
         UturnButtonForegroundKt.UturnButtonForeground(null, invisible, null, ArcadeNaming.crossIcon, 0.0F, 0.0F, null, false, $composer, $changed << 3 & 112, 245);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         $composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   public static final Unit ps2Square$lambda$3(boolean invisible, Composer $composer, int $changed) {
      if (($changed & 6) == 0) {
         $changed |= $composer.changed(invisible) ? 4 : 2;
      }

      if ($composer.shouldExecute(($changed & 19) != 18, $changed & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1872210851, $changed, -1, "com.mellemex.touchinput.radial.layouts.ComposableSingletons$PS2Kt.lambda$-1872210851.<anonymous> (PS2.kt:259)");
         }

         // The square icon uses the same mask 245 and flag shift.
         UturnButtonForegroundKt.UturnButtonForeground(null, invisible, null, ArcadeNaming.squareIcon, 0.0F, 0.0F, null, false, $composer, $changed << 3 & 112, 245);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         $composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   public static final Unit ps2Triangle$lambda$4(boolean invisible, Composer $composer, int $changed) {
      if (($changed & 6) == 0) {
         $changed |= $composer.changed(invisible) ? 4 : 2;
      }

      if ($composer.shouldExecute(($changed & 19) != 18, $changed & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(2029757500, $changed, -1, "com.mellemex.touchinput.radial.layouts.ComposableSingletons$PS2Kt.lambda$2029757500.<anonymous> (PS2.kt:260)");
         }

         // The triangle icon is the last of the four icon bodies and follows the same pattern.
         // Switching it to a text label would require changing both the flag constant and the
         // default mask.
         UturnButtonForegroundKt.UturnButtonForeground(null, invisible, null, ArcadeNaming.triangleIcon, 0.0F, 0.0F, null, false, $composer, $changed << 3 & 112, 245);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         // Skipping leaves the previously drawn icon in place.
         $composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }
}
