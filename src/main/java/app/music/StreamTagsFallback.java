/*
 * Stream log tag, reassignable since non-final; starts identical to StreamTagsPrimary's.
 */
package app.music;

public abstract class StreamTagsFallback {
   public static String STREAM_LOG_TAG = "V7.x1";
}
