package app.music;

/**
 * Modulo whose result is not negative for a positive divisor.
 */

public abstract class MathIntsKt {
   public static final int floorMod(final int value, final int other) {
      return computeFloorMod(value, other);
   }

   public static final int computeFloorMod(final int a, final int b) {
      // Example: for -7 and 3, -7 % 3 is -1, shifted to 2. A zero divisor throws
      // ArithmeticException.
      int r = a % b;
      return r < 0 ? r + b : r;
   }
}
