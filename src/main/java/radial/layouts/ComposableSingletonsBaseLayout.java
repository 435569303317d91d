package radial.layouts;

import runtime.Composer;
import runtime.ComposerKt;

import lang.Unit;

import lambdas.ComposableLambdas;

import functions.ComposableFunction3;

/**
 * Six lambdas whose bodies emit nothing but trace events. The number in each name equals the line
 * given in its trace label.
 */
public final class ComposableSingletonsBaseLayout {
   public static final ComposableSingletonsBaseLayout INSTANCE = new ComposableSingletonsBaseLayout();
   /**
    * The first argument is cast to Boolean, so any other type throws ClassCastException.
    */
   public static ComposableFunction3 layout502 = ComposableLambdas.composableLambdaInstance(712137059, false,
         (ComposableFunction3) (it, composer, changed) -> drawLayout502((Boolean) it, (Composer) composer, (Integer) changed));
   public static ComposableFunction3 layout473 = ComposableLambdas.composableLambdaInstance(1237448901, false,
         (ComposableFunction3) (it, composer, changed) -> drawLayout473((Boolean) it, (Composer) composer, (Integer) changed));
   public static ComposableFunction3 layout414 = ComposableLambdas.composableLambdaInstance(1985929417, false,
         (ComposableFunction3) (it, composer, changed) -> drawLayout414((Boolean) it, (Composer) composer, (Integer) changed));
   public static ComposableFunction3 layout531 = ComposableLambdas.composableLambdaInstance(1112951097, false,
         (ComposableFunction3) (it, composer, changed) -> drawLayout531((Boolean) it, (Composer) composer, (Integer) changed));
   public static ComposableFunction3 layout558 = ComposableLambdas.composableLambdaInstance(-362449095, false,
         (ComposableFunction3) (it, composer, changed) -> drawLayout558((Boolean) it, (Composer) composer, (Integer) changed));
   public static ComposableFunction3 layout444 = ComposableLambdas.composableLambdaInstance(-1638356663, false,
         (ComposableFunction3) (it, composer, changed) -> drawLayout444((Boolean) it, (Composer) composer, (Integer) changed));

   /**
    * it is never read, so there is no changed() check and no bits are filled in under mask 6.
    */
   public static final Unit drawLayout531(boolean it, Composer $composer, int $changed) {
      // Skips only when the bits under mask 17 equal 16. Example: 16 skips, while 17 or 0 runs.
      if ($composer.shouldExecute(($changed & 17) != 16, $changed & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1112951097, $changed, -1, "com.mellemex.touchinput.radial.layouts.ComposableSingletons$BaseLayoutKt.lambda$1112951097.<anonymous> (BaseLayout.kt:531)");
         }

         // Start and end are checked separately, so each tracing call is guarded by its own check.
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }

      } else {
         $composer.skipToGroupEnd();
      }
      return Unit.INSTANCE;
   }

   /**
    * The same skip rule as drawLayout531: bit 16 set and bit 1 clear.
    */
   public static final Unit drawLayout558(boolean it, Composer $composer, int $changed) {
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

   /**
    * The same skip rule; the unused Boolean does not affect it.
    */
   public static final Unit drawLayout502(boolean it, Composer $composer, int $changed) {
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

   /**
    * The same skip rule; only bits 16 and 1 decide it.
    */
   public static final Unit drawLayout473(boolean it, Composer $composer, int $changed) {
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

   /**
    * The same skip rule; the body only traces.
    */
   public static final Unit drawLayout444(boolean it, Composer $composer, int $changed) {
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

   /**
    * The same skip rule; nothing is drawn when it runs.
    */
   public static final Unit drawLayout414(boolean it, Composer $composer, int $changed) {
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
    * Returns the static field, so every caller shares one instance.
    */
   public final ComposableFunction3 getLayout414() {
      return layout414;
   }

   public final ComposableFunction3 getLayout444() {
      return layout444;
   }

   public final ComposableFunction3 getLayout473() {
      return layout473;
   }

   public final ComposableFunction3 getLayout502() {
      return layout502;
   }

   public final ComposableFunction3 getLayout531() {
      return layout531;
   }

   public final ComposableFunction3 getLayout558() {
      return layout558;
   }
}
