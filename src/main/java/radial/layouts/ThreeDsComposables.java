/*
 * Holds four composable labels, A, B, Y and X, each a Compose lambda that draws a
 * UturnButtonForeground with that letter and passes through the invisible flag it receives. Static
 * fields wrap the static bodies via composableLambdaInstance, and INSTANCE getters return them.
 * Each body determines whether invisible changed, then draws or lets the composer skip.
 */
package radial.layouts;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import touchinput.radial.ui.UturnButtonForegroundKt;

public final class ThreeDsComposables {
   public static final ThreeDsComposables INSTANCE = new ThreeDsComposables();
   /**
    * The key given here must match the one the body passes to traceEventStart so trace events line
    * up with this lambda.
    */
   public static Function3 labelA = ComposableLambdaKt.composableLambdaInstance(2096586352, false,
         (Function3) (invisible, composer, changed) -> labelA$lambda$0((Boolean) invisible, (Composer) composer, (Integer) changed));
   public static Function3 labelB = ComposableLambdaKt.composableLambdaInstance(1159893927, false,
         (Function3) (invisible, composer, changed) -> labelB$lambda$1((Boolean) invisible, (Composer) composer, (Integer) changed));
   public static Function3 labelY = ComposableLambdaKt.composableLambdaInstance(1046283432, false,
         (Function3) (invisible, composer, changed) -> labelY$lambda$2((Boolean) invisible, (Composer) composer, (Integer) changed));
   public static Function3 labelX = ComposableLambdaKt.composableLambdaInstance(932672937, false,
         (Function3) (invisible, composer, changed) -> labelX$lambda$3((Boolean) invisible, (Composer) composer, (Integer) changed));

   public final Function3 getLabelA() {
      return labelA;
   }

   public final Function3 getLabelB() {
      return labelB;
   }

   public final Function3 getLabelY() {
      return labelY;
   }

   public final Function3 getLabelX() {
      return labelX;
   }

   /**
    * Inputs are the invisible flag, the composer and the argument-state bitmask. The result is
    * always Unit.
    */
   public static final Unit labelA$lambda$0(boolean invisible, Composer $composer, int $changed) {
      // With both bits of mask 6 clear, the caller gave no state, so composer.changed(invisible)
      // sets 4 (different) or 2 (same).
      if (($changed & 6) == 0) {
         $changed |= $composer.changed(invisible) ? 4 : 2;
      }

      // Only $changed masked with 19 equal to 18 lets the composer skip. For example, 16 with an
      // unchanged flag becomes 18, but 4 always runs.
      if ($composer.shouldExecute(($changed & 19) != 18, $changed & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(2096586352, $changed, -1, "com.mellemex.touchinput.radial.layouts.ComposableSingletons$_3DSKt.lambda$2096586352.<anonymous> (3DS.kt:50)");
         }

         // The value 384 flags the constant label slot. $changed shifted left by 3 and masked with
         // 112 places invisible's state in the second slot, so 2 becomes 16. Default mask 249
         // clears bits 1 and 2 for the two supplied arguments.
         UturnButtonForegroundKt.UturnButtonForeground(null, invisible, "A", null, 0.0F, 0.0F, null, false, $composer, 384 | $changed << 3 & 112, 249);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         $composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   public static final Unit labelB$lambda$1(boolean invisible, Composer $composer, int $changed) {
      if (($changed & 6) == 0) {
         $changed |= $composer.changed(invisible) ? 4 : 2;
      }

      if ($composer.shouldExecute(($changed & 19) != 18, $changed & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1159893927, $changed, -1, "com.mellemex.touchinput.radial.layouts.ComposableSingletons$_3DSKt.lambda$1159893927.<anonymous> (3DS.kt:51)");
         }

         // This matches A except for the label B.
         UturnButtonForegroundKt.UturnButtonForeground(null, invisible, "B", null, 0.0F, 0.0F, null, false, $composer, 384 | $changed << 3 & 112, 249);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         $composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   public static final Unit labelY$lambda$2(boolean invisible, Composer $composer, int $changed) {
      if (($changed & 6) == 0) {
         $changed |= $composer.changed(invisible) ? 4 : 2;
      }

      if ($composer.shouldExecute(($changed & 19) != 18, $changed & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1046283432, $changed, -1, "com.mellemex.touchinput.radial.layouts.ComposableSingletons$_3DSKt.lambda$1046283432.<anonymous> (3DS.kt:52)");
         }

         // This draws Y with the same flag values.
         UturnButtonForegroundKt.UturnButtonForeground(null, invisible, "Y", null, 0.0F, 0.0F, null, false, $composer, 384 | $changed << 3 & 112, 249);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         $composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   public static final Unit labelX$lambda$3(boolean invisible, Composer $composer, int $changed) {
      if (($changed & 6) == 0) {
         $changed |= $composer.changed(invisible) ? 4 : 2;
      }

      if ($composer.shouldExecute(($changed & 19) != 18, $changed & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(932672937, $changed, -1, "com.mellemex.touchinput.radial.layouts.ComposableSingletons$_3DSKt.lambda$932672937.<anonymous> (3DS.kt:53)");
         }

         // This draws X, the fourth label, using the same argument layout.
         UturnButtonForegroundKt.UturnButtonForeground(null, invisible, "X", null, 0.0F, 0.0F, null, false, $composer, 384 | $changed << 3 & 112, 249);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         // On a skip, the previous X label stays as it was.
         $composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }
}
