/*
 * Events carried on the app's mvi.MviIntent stream, as two stateless singleton cases. Each case
 * treats any instance of its own class as equal, so a second instance still matches the shared
 * one.
 */
package app.events;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AppEvent extends mvi.MviIntent {
   public static final class ResetAllBindings implements AppEvent {
      @NotNull
      public static final AppEvent.ResetAllBindings instance = new AppEvent.ResetAllBindings();

      @NotNull
      public String toString() {
         return "ResetAllBindings";
      }

      public boolean equals(@Nullable Object other) {
         return this == other || other instanceof AppEvent.ResetAllBindings;
      }

      /**
       * A fixed constant keeps hashCode consistent with equals, since every instance of this class
       * is equal.
       */
      public int hashCode() {
         return -2104728534;
      }
   }

   public static final class Refresh implements AppEvent {
      @NotNull
      public static final AppEvent.Refresh instance = new AppEvent.Refresh();

      @NotNull
      public String toString() {
         return "Refresh";
      }

      public boolean equals(@Nullable Object other) {
         return this == other || other instanceof AppEvent.Refresh;
      }

      public int hashCode() {
         return 154339825;
      }
   }
}
