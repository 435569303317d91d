/*
 * Non-final static spectrum log tag; starts with SpectrumTagsFallback's same text.
 */
package app.music;

public abstract class SpectrumTagsPrimary {
   public static String SPECTRUM_LOG_TAG = "V7.H9";
}
