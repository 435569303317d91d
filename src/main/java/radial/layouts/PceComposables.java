/*
 * Exposes two composable labels, II and I, as Compose lambdas that each draw a
 * UturnButtonForeground with that text and forward the received invisible flag. The fields wrap
 * the static bodies with composableLambdaInstance, and the INSTANCE getters return them. Each body
 * checks whether invisible changed, then draws or skips.
 */
package radial.layouts;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import touchinput.radial.ui.UturnButtonForegroundKt;

public final class PceComposables {
   public static final PceComposables INSTANCE = new PceComposables();
   /**
    * The key passed here reappears in the body's traceEventStart.
    */
   public static Function3 pceTextIi = ComposableLambdaKt.composableLambdaInstance(1511172731, false,
         (Function3) (invisible, composer, changed) -> pceTextIi$lambda$0((Boolean) invisible, (Composer) composer, (Integer) changed));
   public static Function3 pceTextI = ComposableLambdaKt.composableLambdaInstance(-224000334, false,
         (Function3) (invisible, composer, changed) -> pceTextI$lambda$1((Boolean) invisible, (Composer) composer, (Integer) changed));

   public final Function3 getPceTextIi() {
      return pceTextIi;
   }

   public final Function3 getPceTextI() {
      return pceTextI;
   }

   public static final Unit pceTextIi$lambda$0(boolean invisible, Composer $composer, int $changed) {
      // An unknown state (both bits of mask 6 clear) is replaced by the composer's verdict: 4 if
      // invisible differs from the previous run, 2 if not.
      if (($changed & 6) == 0) {
         $changed |= $composer.changed(invisible) ? 4 : 2;
      }

      // A skip is possible only when $changed masked with 19 equals 18. A plain 2 still executes
      // the body.
      if ($composer.shouldExecute(($changed & 19) != 18, $changed & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1511172731, $changed, -1, "com.mellemex.touchinput.radial.layouts.ComposableSingletons$PCEKt.lambda$1511172731.<anonymous> (PCE.kt:42)");
         }

         // 384 marks the constant text slot, and $changed shifted left by 3 and masked with 112
         // moves invisible's state into the second slot. In 249, bits 1 and 2 are clear for the
         // two arguments given.
         UturnButtonForegroundKt.UturnButtonForeground(null, invisible, "II", null, 0.0F, 0.0F, null, false, $composer, 384 | $changed << 3 & 112, 249);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         $composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   public static final Unit pceTextI$lambda$1(boolean invisible, Composer $composer, int $changed) {
      if (($changed & 6) == 0) {
         $changed |= $composer.changed(invisible) ? 4 : 2;
      }

      if ($composer.shouldExecute(($changed & 19) != 18, $changed & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-224000334, $changed, -1, "com.mellemex.touchinput.radial.layouts.ComposableSingletons$PCEKt.lambda$-224000334.<anonymous> (PCE.kt:43)");
         }

         // This is the same call with the single-character label I.
         UturnButtonForegroundKt.UturnButtonForeground(null, invisible, "I", null, 0.0F, 0.0F, null, false, $composer, 384 | $changed << 3 & 112, 249);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         $composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }
}
