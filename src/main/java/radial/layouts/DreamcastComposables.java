/*
 * Supplies four composable labels, B, A, X and Y, as Compose lambdas that each draw a
 * UturnButtonForeground with that letter and pass through the invisible flag they are called with.
 * Fields hold the lambdas built by composableLambdaInstance around the static bodies, and the
 * getters on INSTANCE return those fields. Each body resolves whether its argument changed before
 * deciding to draw or skip.
 */
package radial.layouts;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import touchinput.radial.ui.UturnButtonForegroundKt;

public final class DreamcastComposables {
   public static final DreamcastComposables INSTANCE = new DreamcastComposables();
   /**
    * The first argument is a fixed key that the matching body also passes to traceEventStart, so
    * the two must stay equal. The cast lambda turns the boxed Boolean, Composer and Integer back
    * into the body's primitive parameters.
    */
   public static Function3 labelB = ComposableLambdaKt.composableLambdaInstance(-1964836029, false,
         (Function3) (invisible, composer, changed) -> labelB$lambda$0((Boolean) invisible, (Composer) composer, (Integer) changed));
   public static Function3 labelA = ComposableLambdaKt.composableLambdaInstance(726127394, false,
         (Function3) (invisible, composer, changed) -> labelA$lambda$1((Boolean) invisible, (Composer) composer, (Integer) changed));
   public static Function3 labelX = ComposableLambdaKt.composableLambdaInstance(-877876479, false,
         (Function3) (invisible, composer, changed) -> labelX$lambda$2((Boolean) invisible, (Composer) composer, (Integer) changed));
   public static Function3 labelY = ComposableLambdaKt.composableLambdaInstance(1813086944, false,
         (Function3) (invisible, composer, changed) -> labelY$lambda$3((Boolean) invisible, (Composer) composer, (Integer) changed));

   public final Function3 getLabelB() {
      return labelB;
   }

   public final Function3 getLabelA() {
      return labelA;
   }

   public final Function3 getLabelX() {
      return labelX;
   }

   public final Function3 getLabelY() {
      return labelY;
   }

   /**
    * The bits of $changed describe whether invisible is known to be the same or different from the
    * previous run.
    */
   public static final Unit labelB$lambda$0(boolean invisible, Composer $composer, int $changed) {
      // If neither bit in mask 6 is set, the state is unknown, so composer.changed decides: 4
      // records a new value and 2 records the same one.
      if (($changed & 6) == 0) {
         $changed |= $composer.changed(invisible) ? 4 : 2;
      }

      // Masking with 19 and comparing with 18 allows a skip only when bit 1 (unchanged) and bit 4
      // are set and bit 0 is clear. For example, 18 passes false and can skip, but 20 (a changed
      // flag) runs.
      if ($composer.shouldExecute(($changed & 19) != 18, $changed & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1964836029, $changed, -1, "com.mellemex.touchinput.radial.layouts.ComposableSingletons$DreamcastKt.lambda$-1964836029.<anonymous> (Dreamcast.kt:55)");
         }

         // 384 flags the literal label's slot, and shifting $changed left by 3 then masking with
         // 112 places invisible's state in the second slot. The trailing 249 leaves bits 1 and 2
         // clear for the two supplied arguments.
         UturnButtonForegroundKt.UturnButtonForeground(null, invisible, "B", null, 0.0F, 0.0F, null, false, $composer, 384 | $changed << 3 & 112, 249);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         // When the composer decides to skip, the group is jumped over, so nothing inside it
         // executes and the earlier output stays.
         $composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   public static final Unit labelA$lambda$1(boolean invisible, Composer $composer, int $changed) {
      if (($changed & 6) == 0) {
         $changed |= $composer.changed(invisible) ? 4 : 2;
      }

      if ($composer.shouldExecute(($changed & 19) != 18, $changed & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(726127394, $changed, -1, "com.mellemex.touchinput.radial.layouts.ComposableSingletons$DreamcastKt.lambda$726127394.<anonymous> (Dreamcast.kt:56)");
         }

         // This matches the B body except for the label A.
         UturnButtonForegroundKt.UturnButtonForeground(null, invisible, "A", null, 0.0F, 0.0F, null, false, $composer, 384 | $changed << 3 & 112, 249);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         $composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   public static final Unit labelX$lambda$2(boolean invisible, Composer $composer, int $changed) {
      if (($changed & 6) == 0) {
         $changed |= $composer.changed(invisible) ? 4 : 2;
      }

      if ($composer.shouldExecute(($changed & 19) != 18, $changed & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-877876479, $changed, -1, "com.mellemex.touchinput.radial.layouts.ComposableSingletons$DreamcastKt.lambda$-877876479.<anonymous> (Dreamcast.kt:57)");
         }

         // This draws X with the same flag layout.
         UturnButtonForegroundKt.UturnButtonForeground(null, invisible, "X", null, 0.0F, 0.0F, null, false, $composer, 384 | $changed << 3 & 112, 249);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         $composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   public static final Unit labelY$lambda$3(boolean invisible, Composer $composer, int $changed) {
      if (($changed & 6) == 0) {
         $changed |= $composer.changed(invisible) ? 4 : 2;
      }

      if ($composer.shouldExecute(($changed & 19) != 18, $changed & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1813086944, $changed, -1, "com.mellemex.touchinput.radial.layouts.ComposableSingletons$DreamcastKt.lambda$1813086944.<anonymous> (Dreamcast.kt:58)");
         }

         // This draws Y. Like the others, it ends tracing only if tracing was active when it
         // started.
         UturnButtonForegroundKt.UturnButtonForeground(null, invisible, "Y", null, 0.0F, 0.0F, null, false, $composer, 384 | $changed << 3 & 112, 249);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         $composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }
}
