/*
 * Three mutable static int ids with consecutive values, small through large.
 */
package app.resources;

public abstract class IconIds {

    public static int iconSmall = 2131165369;

    public static int iconMedium = 2131165370;

    public static int iconLarge = 2131165371;

}
