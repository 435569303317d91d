/*
 * Turns a boolean flag into a load-type label: append or refresh when the flag is true, and
 * initial from both methods when it is false.
 */
package app.push;

public abstract class LoadTypeNames {
   public static final String appendOrInitial(boolean append) {
      String name;
      if (append) {
         name = "append";
      } else {
         name = "initial";
      }

      return name;
   }

   public static final String refreshOrInitial(boolean refresh) {
      String name;
      if (refresh) {
         name = "refresh";
      } else {
         name = "initial";
      }

      return name;
   }
}
