/*
 * Holds one public, non-final static tag string, equal to SkinLogTags.TAG.
 */
package app.selletra;

public abstract class SkinTags {
    public static String TAG = "com.mellemex.uturn.app.mobile.feature.touchskins.h";
}
