/*
 * Provides four composable label slots, each a Compose lambda that draws a UturnButtonForeground
 * showing one fixed letter (A, B, Y or X) and forwards the boolean it receives as the invisible
 * flag. Static fields wrap the static body methods through composableLambdaInstance, and the
 * getters on the shared INSTANCE return those same objects. Each body first works out whether
 * invisible changed, then either draws or leaves the previous output in place.
 */
package radial.layouts;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import touchinput.radial.ui.UturnButtonForegroundKt;

public final class DesmumeComposables {
   public static final DesmumeComposables INSTANCE = new DesmumeComposables();
   /**
    * The integer key given to composableLambdaInstance is repeated in the body's traceEventStart
    * call, which ties a trace span to this lambda. The wrapper unboxes the three Function3
    * arguments before calling the body.
    */
   public static Function3 labelA = ComposableLambdaKt.composableLambdaInstance(940052219, false,
         (Function3) (invisible, composer, changed) -> labelA$lambda$0((Boolean) invisible, (Composer) composer, (Integer) changed));
   public static Function3 labelB = ComposableLambdaKt.composableLambdaInstance(3359794, false,
         (Function3) (invisible, composer, changed) -> labelB$lambda$1((Boolean) invisible, (Composer) composer, (Integer) changed));
   public static Function3 labelY = ComposableLambdaKt.composableLambdaInstance(-110250701, false,
         (Function3) (invisible, composer, changed) -> labelY$lambda$2((Boolean) invisible, (Composer) composer, (Integer) changed));
   public static Function3 labelX = ComposableLambdaKt.composableLambdaInstance(-223861196, false,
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
    * The body takes invisible, the active composer and a bitmask describing argument state. It
    * returns Unit because it only emits UI.
    */
   public static final Unit labelA$lambda$0(boolean invisible, Composer $composer, int $changed) {
      // When bits 1 and 2 (mask 6) are both zero, the caller has not said whether invisible
      // changed. The composer is asked, and the answer is recorded as 4 (changed) or 2 (same).
      if (($changed & 6) == 0) {
         $changed |= $composer.changed(invisible) ? 4 : 2;
      }

      // The composer may skip only when masking with 19 leaves exactly 18, meaning bits 1 and 4
      // are set and bit 0 is clear. For example, a $changed of 16 plus an unchanged flag gives 18
      // and allows a skip, while 2 on its own still runs the body.
      if ($composer.shouldExecute(($changed & 19) != 18, $changed & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(940052219, $changed, -1, "com.mellemex.touchinput.radial.layouts.ComposableSingletons$DesmumeKt.lambda$940052219.<anonymous> (Desmume.kt:69)");
         }

         // The value 384 marks the third argument slot, the constant label. $changed shifted left
         // by 3 and masked with 112 moves the state found for invisible into the second slot, so 4
         // becomes 32. The final 249 has bits 1 and 2 clear, matching the two arguments passed, so
         // the other parameters take their defaults.
         UturnButtonForegroundKt.UturnButtonForeground(null, invisible, "A", null, 0.0F, 0.0F, null, false, $composer, 384 | $changed << 3 & 112, 249);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         // Skipping keeps the content from the last run and does no drawing.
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
            ComposerKt.traceEventStart(3359794, $changed, -1, "com.mellemex.touchinput.radial.layouts.ComposableSingletons$DesmumeKt.lambda$3359794.<anonymous> (Desmume.kt:70)");
         }

         // This is the same call as for A with label B; the state flags and default mask are built
         // identically.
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
            ComposerKt.traceEventStart(-110250701, $changed, -1, "com.mellemex.touchinput.radial.layouts.ComposableSingletons$DesmumeKt.lambda$-110250701.<anonymous> (Desmume.kt:71)");
         }

         // The only difference from the other three bodies is the literal Y. The flag arithmetic
         // must stay in step with the argument order of UturnButtonForeground.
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
            ComposerKt.traceEventStart(-223861196, $changed, -1, "com.mellemex.touchinput.radial.layouts.ComposableSingletons$DesmumeKt.lambda$-223861196.<anonymous> (Desmume.kt:72)");
         }

         // This is the last of the four letters and follows the same pattern. If the argument
         // positions of UturnButtonForeground change, the 112 mask and the 384 constant need to
         // follow them.
         UturnButtonForegroundKt.UturnButtonForeground(null, invisible, "X", null, 0.0F, 0.0F, null, false, $composer, 384 | $changed << 3 & 112, 249);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         $composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }
}
