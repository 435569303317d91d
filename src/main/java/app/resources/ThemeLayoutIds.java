/*
 * Holds one mutable static int id under the name layoutId.
 */
package app.resources;

public abstract class ThemeLayoutIds {

    public static int layoutId = 2130969611;

}
