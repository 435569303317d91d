/*
 * Immutable value describing one disc: its number, whether it is available and whether it is the
 * current one. Equality, hashing and the text form all use exactly these three fields. Two
 * instances with the same values therefore compare equal and hash alike, so they can stand in for
 * each other as map or set keys.
 */
package app.pelvelin.input;

public final class PelvelinDiscContentSource {
   public final boolean available;
   public final boolean current;
   public final int number;

   public PelvelinDiscContentSource(int number, boolean available, boolean current) {
      this.number = number;
      this.available = available;
      this.current = current;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof PelvelinDiscContentSource)) {
         return false;
      } else {
         PelvelinDiscContentSource source = (PelvelinDiscContentSource)other;
         if (this.number != source.number) {
            return false;
         } else if (this.available != source.available) {
            return false;
         } else {
            return this.current == source.current;
         }
      }
   }

   public final int getNumber() {
      return this.number;
   }

   @Override
   public int hashCode() {
      // Combines the fields with the usual multiplier of 31 in declaration order. For example,
      // number 2, available true and current false give (2*31+1231)*31+1237 = 41320.
      return ((Integer.hashCode(this.number) * 31 + Boolean.hashCode(this.available)) * 31 + Boolean.hashCode(this.current));
   }

   public final boolean isAvailable() {
      return this.available;
   }

   public final boolean isCurrent() {
      return this.current;
   }

   @Override
   public String toString() {
      return "PelvelinDiscContentSource(number=" + this.number + ", available=" + this.available + ", current=" + this.current + ")";
   }
}
