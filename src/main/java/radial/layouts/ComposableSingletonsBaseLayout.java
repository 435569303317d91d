/*
 * Holds six shared composable lambdas, each taking a boolean and wrapping a static drawLayout
 * method that emits no content of its own. Each static field is built once at class load through
 * composableLambdaInstance, and the getters return those same instances, so every caller shares
 * one lambda per slot. Each draw method decides from $changed alone whether to run. When it runs,
 * it only opens and closes a trace event while tracing is on; otherwise it skips to the end of its
 * group.
 */
package radial.layouts;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function3;

public final class ComposableSingletonsBaseLayout {
   public static final ComposableSingletonsBaseLayout INSTANCE = new ComposableSingletonsBaseLayout();
   /**
    * The Function3 adapter casts and unboxes the Boolean and Integer arguments before calling the
    * static method; the first argument to composableLambdaInstance is the key the composer knows
    * this lambda by.
    */
   public static Function3 layout502 = ComposableLambdaKt.composableLambdaInstance(712137059, false,
         (Function3) (it, composer, changed) -> drawLayout502((Boolean) it, (Composer) composer, (Integer) changed));
   public static Function3 layout473 = ComposableLambdaKt.composableLambdaInstance(1237448901, false,
         (Function3) (it, composer, changed) -> drawLayout473((Boolean) it, (Composer) composer, (Integer) changed));
   public static Function3 layout414 = ComposableLambdaKt.composableLambdaInstance(1985929417, false,
         (Function3) (it, composer, changed) -> drawLayout414((Boolean) it, (Composer) composer, (Integer) changed));
   public static Function3 layout531 = ComposableLambdaKt.composableLambdaInstance(1112951097, false,
         (Function3) (it, composer, changed) -> drawLayout531((Boolean) it, (Composer) composer, (Integer) changed));
   public static Function3 layout558 = ComposableLambdaKt.composableLambdaInstance(-362449095, false,
         (Function3) (it, composer, changed) -> drawLayout558((Boolean) it, (Composer) composer, (Integer) changed));
   public static Function3 layout444 = ComposableLambdaKt.composableLambdaInstance(-1638356663, false,
         (Function3) (it, composer, changed) -> drawLayout444((Boolean) it, (Composer) composer, (Integer) changed));

   /**
    * The boolean never enters the skip test, so no composer.changed call is made for it here.
    */
   public static final Unit drawLayout531(boolean it, Composer $composer, int $changed) {
      // Runs unless bits 0 and 4 (mask 17) read exactly 16; $changed 16 gives a false first
      // argument, while 17 or 0 give true.
      if ($composer.shouldExecute(($changed & 17) != 16, $changed & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1112951097, $changed, -1, "com.mellemex.touchinput.radial.layouts.ComposableSingletons$BaseLayoutKt.lambda$1112951097.<anonymous> (BaseLayout.kt:531)");
         }

         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }

      } else {
         // A refused run moves the composer past this group's contents with skipToGroupEnd.
         $composer.skipToGroupEnd();
      }
      return Unit.INSTANCE;
   }

   public static final Unit drawLayout558(boolean it, Composer $composer, int $changed) {
      // Same test as drawLayout531: with $changed 48, 48 & 17 is 16, so only bit 0 could force a
      // run.
      if ($composer.shouldExecute(($changed & 17) != 16, $changed & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-362449095, $changed, -1, "com.mellemex.touchinput.radial.layouts.ComposableSingletons$BaseLayoutKt.lambda$-362449095.<anonymous> (BaseLayout.kt:558)");
         }

         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }

      } else {
         $composer.skipToGroupEnd();
      }
      return Unit.INSTANCE;
   }

   public static final Unit drawLayout502(boolean it, Composer $composer, int $changed) {
      // With $changed 1, 1 & 17 is 1, so the first argument is true and bit 0 is also passed on as
      // the second.
      if ($composer.shouldExecute(($changed & 17) != 16, $changed & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(712137059, $changed, -1, "com.mellemex.touchinput.radial.layouts.ComposableSingletons$BaseLayoutKt.lambda$712137059.<anonymous> (BaseLayout.kt:502)");
         }

         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }

      } else {
         $composer.skipToGroupEnd();
      }
      return Unit.INSTANCE;
   }

   public static final Unit drawLayout473(boolean it, Composer $composer, int $changed) {
      // With $changed 0, 0 & 17 is 0, so the body runs.
      if ($composer.shouldExecute(($changed & 17) != 16, $changed & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1237448901, $changed, -1, "com.mellemex.touchinput.radial.layouts.ComposableSingletons$BaseLayoutKt.lambda$1237448901.<anonymous> (BaseLayout.kt:473)");
         }

         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }

      } else {
         $composer.skipToGroupEnd();
      }
      return Unit.INSTANCE;
   }

   public static final Unit drawLayout444(boolean it, Composer $composer, int $changed) {
      // A run here opens and closes at most one trace event and draws nothing.
      if ($composer.shouldExecute(($changed & 17) != 16, $changed & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1638356663, $changed, -1, "com.mellemex.touchinput.radial.layouts.ComposableSingletons$BaseLayoutKt.lambda$-1638356663.<anonymous> (BaseLayout.kt:444)");
         }

         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }

      } else {
         $composer.skipToGroupEnd();
      }
      return Unit.INSTANCE;
   }

   public static final Unit drawLayout414(boolean it, Composer $composer, int $changed) {
      // Of the four values $changed & 17 can take (0, 1, 16 and 17), only 16 lets shouldExecute
      // see false.
      if ($composer.shouldExecute(($changed & 17) != 16, $changed & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1985929417, $changed, -1, "com.mellemex.touchinput.radial.layouts.ComposableSingletons$BaseLayoutKt.lambda$1985929417.<anonymous> (BaseLayout.kt:414)");
         }

         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }

      } else {
         $composer.skipToGroupEnd();
      }
      return Unit.INSTANCE;
   }

   /**
    * Instance getters return the static fields, so INSTANCE and static access yield the same
    * lambdas.
    */
   public final Function3 getLayout414() {
      return layout414;
   }

   public final Function3 getLayout444() {
      return layout444;
   }

   public final Function3 getLayout473() {
      return layout473;
   }

   public final Function3 getLayout502() {
      return layout502;
   }

   public final Function3 getLayout531() {
      return layout531;
   }

   public final Function3 getLayout558() {
      return layout558;
   }
}
