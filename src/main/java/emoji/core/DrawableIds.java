/*
 * Holds twelve Android drawable resource ids in mutable static fields. The fields are named by
 * ordinal; the resource names show a backspace, emoji and recent icon followed by nine
 * category-style icons.
 */
package emoji.core;


import com.mellemex.uturn.app.R;
public abstract class DrawableIds {
    /**
     * The number in a field name gives only its order, so check the resource name to know which
     * icon it is.
     */
    public static int drawableIdOne = R.drawable.ic_backspace;
    public static int drawableIdTwo = R.drawable.ic_emoji;
    public static int drawableIdThree = R.drawable.ic_recent;
    public static int drawableIdFour = R.drawable.ic_mood;
    public static int drawableIdFive = R.drawable.ic_people;
    public static int drawableIdSix = R.drawable.ic_nature;
    public static int drawableIdSeven = R.drawable.ic_food;
    public static int drawableIdEight = R.drawable.ic_sport;
    public static int drawableIdNine = R.drawable.ic_car;
    public static int drawableIdTen = R.drawable.ic_office;
    public static int drawableIdEleven = R.drawable.ic_symbol;
    public static int drawableIdTwelve = R.drawable.ic_flag;
}
