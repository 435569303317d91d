/*
 * Non-final static player log tag; starts with PlayerTagsFallback's same text.
 */
package app.music;

public abstract class PlayerTagsPrimary {
   public static String PLAYER_LOG_TAG = "V7.u5";
}
