/*
 * Holds one public, non-final static tag string that any code can reassign.
 */
package app.home;

public abstract class PromptLogTags {
    public static String TAG = "O7.t";
}
