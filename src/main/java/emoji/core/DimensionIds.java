/*
 * Holds two Android dimension resource ids in mutable static fields.
 */
package emoji.core;


import com.mellemex.uturn.app.R;
public abstract class DimensionIds {
    public static int dimenIdFirst = R.dimen.item_size;
    public static int dimenIdSecond = R.dimen.item_size_highlighted;
}
