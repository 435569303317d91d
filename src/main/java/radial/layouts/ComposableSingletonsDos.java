/*
 * Holds four shared composable lambdas that draw UturnButtonForeground labelled "A", "B", "Y" and
 * "X" from a pressed flag. Each static field is built once at class load by wrapping a static draw
 * method with composableLambdaInstance, and the getters return those same instances. Every draw
 * method follows one sequence: fold a change check for pressed into $changed, ask the composer
 * whether to run, then render inside an optional trace section or skip to the group end.
 */
package radial.layouts;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function3;

import touchinput.radial.ui.UturnButtonForegroundKt;

public final class ComposableSingletonsDos {
   public static final ComposableSingletonsDos INSTANCE = new ComposableSingletonsDos();
   /**
    * The adapter casts its arguments to Boolean, Composer and Integer and unboxes them; arguments
    * of other types fail with ClassCastException.
    */
   public static Function3 dosButtonA = ComposableLambdaKt.composableLambdaInstance(-1849350641, false,
         (Function3) (pressed, composer, changed) -> drawDosButtonA((Boolean) pressed, (Composer) composer, (Integer) changed));
   public static Function3 dosButtonB = ComposableLambdaKt.composableLambdaInstance(710443590, false,
         (Function3) (pressed, composer, changed) -> drawDosButtonB((Boolean) pressed, (Composer) composer, (Integer) changed));
   public static Function3 dosButtonY = ComposableLambdaKt.composableLambdaInstance(-1636793273, false,
         (Function3) (pressed, composer, changed) -> drawDosButtonY((Boolean) pressed, (Composer) composer, (Integer) changed));
   public static Function3 dosButtonX = ComposableLambdaKt.composableLambdaInstance(310937160, false,
         (Function3) (pressed, composer, changed) -> drawDosButtonX((Boolean) pressed, (Composer) composer, (Integer) changed));

   public static final Unit drawDosButtonA(final boolean pressed, Composer $composer, int $changed) {
      // The composer is consulted only when the caller left bits 1 and 2 clear; 4 is then ORed in
      // if pressed changed and 2 if not, so 16 becomes 20 or 18.
      $changed |= (($changed & 6) == 0) ? ($composer.changed(pressed) ? 4 : 2) : $changed;
      // shouldExecute gets a false first argument only when bits 0, 1 and 4 read 18; 20 & 19 is
      // 16, so a changed pressed always asks to run.
      if ($composer.shouldExecute(($changed & 19) != 18, $changed & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1849350641, $changed, -1, "com.mellemex.touchinput.radial.layouts.ComposableSingletons$DOSKt.lambda$-1849350641.<anonymous> (DOS.kt:59)");
         }

         // The shifted flags land in mask 112 because pressed is the callee's second argument: 20
         // << 3 is 160, 160 & 112 is 32, and 32 | 384 is 416.
         UturnButtonForegroundKt.UturnButtonForeground(null, pressed, "A", null, 0.0F, 0.0F, null, false, $composer, $changed << 3 & 112 | 384, 249);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }

      } else {
         // A refused run moves the composer past this group without calling UturnButtonForeground.
         $composer.skipToGroupEnd();
      }
      return Unit.INSTANCE;
   }

   public static final Unit drawDosButtonB(final boolean pressed, Composer $composer, int $changed) {
      $changed |= (($changed & 6) == 0) ? ($composer.changed(pressed) ? 4 : 2) : $changed;
      if ($composer.shouldExecute(($changed & 19) != 18, $changed & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(710443590, $changed, -1, "com.mellemex.touchinput.radial.layouts.ComposableSingletons$DOSKt.lambda$710443590.<anonymous> (DOS.kt:60)");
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

   public static final Unit drawDosButtonY(final boolean pressed, Composer $composer, int $changed) {
      $changed |= (($changed & 6) == 0) ? ($composer.changed(pressed) ? 4 : 2) : $changed;
      if ($composer.shouldExecute(($changed & 19) != 18, $changed & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1636793273, $changed, -1, "com.mellemex.touchinput.radial.layouts.ComposableSingletons$DOSKt.lambda$-1636793273.<anonymous> (DOS.kt:61)");
         }

         UturnButtonForegroundKt.UturnButtonForeground(null, pressed, "Y", null, 0.0F, 0.0F, null, false, $composer, $changed << 3 & 112 | 384, 249);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }

      } else {
         $composer.skipToGroupEnd();
      }
      return Unit.INSTANCE;
   }

   public static final Unit drawDosButtonX(final boolean pressed, Composer $composer, int $changed) {
      $changed |= (($changed & 6) == 0) ? ($composer.changed(pressed) ? 4 : 2) : $changed;
      if ($composer.shouldExecute(($changed & 19) != 18, $changed & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(310937160, $changed, -1, "com.mellemex.touchinput.radial.layouts.ComposableSingletons$DOSKt.lambda$310937160.<anonymous> (DOS.kt:62)");
         }

         UturnButtonForegroundKt.UturnButtonForeground(null, pressed, "X", null, 0.0F, 0.0F, null, false, $composer, $changed << 3 & 112 | 384, 249);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }

      } else {
         $composer.skipToGroupEnd();
      }
      return Unit.INSTANCE;
   }

   /**
    * Instance getters over the static fields; each returns the same object on every call.
    */
   public final Function3 getDosButtonA() {
      return dosButtonA;
   }

   public final Function3 getDosButtonB() {
      return dosButtonB;
   }

   public final Function3 getDosButtonY() {
      return dosButtonY;
   }

   public final Function3 getDosButtonX() {
      return dosButtonX;
   }
}
