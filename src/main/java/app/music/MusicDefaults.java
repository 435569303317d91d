package app.music;

public final class MusicDefaults {
   public static final MusicDefaults INSTANCE = new MusicDefaults();
   public static final SeekColors defaultStyle;
   /** The instance and the palette under the other names the music screens read them by. */
   public static final MusicDefaults instance = INSTANCE;
   public static final SeekColors DefaultStyle;
   public static final SeekColors colors;
   public static final SeekColors musicColors;
   public static final SeekColors scaleColors;

   public final SeekColors getDefaultStyle() {
      return defaultStyle;
   }

   static {
      // Read once at class load; later results of getColors are not picked up.
      defaultStyle = MusicThemeKt.getColors();
      DefaultStyle = defaultStyle;
      colors = defaultStyle;
      musicColors = defaultStyle;
      scaleColors = defaultStyle;
   }
}
