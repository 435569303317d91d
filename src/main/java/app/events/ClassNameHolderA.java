/*
 * Holds one public, reassignable static string field naming a class.
 */
package app.events;

public abstract class ClassNameHolderA {
   public static String className = "z8.A";
}
