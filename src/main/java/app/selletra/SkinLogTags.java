/*
 * Holds one public, non-final static tag string; SkinTags holds the same value.
 */
package app.selletra;

public abstract class SkinLogTags {
    public static String TAG = "com.mellemex.uturn.app.mobile.feature.touchskins.h";
}
