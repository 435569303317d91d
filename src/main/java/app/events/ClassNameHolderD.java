/*
 * Holds one public, non-final static string field with a class-name value.
 */
package app.events;

public abstract class ClassNameHolderD {
   public static String className = "z8.b0";
}
