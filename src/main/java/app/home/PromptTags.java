/*
 * Holds one public, non-final static tag string, equal to PromptLogTags.TAG.
 */
package app.home;

public abstract class PromptTags {
    public static String TAG = "O7.t";
}
