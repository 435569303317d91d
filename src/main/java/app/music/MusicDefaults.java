package app.music;

public final class MusicDefaults {
   public static final MusicDefaults INSTANCE = new MusicDefaults();
   public static final SeekColors defaultStyle;

   public final SeekColors getDefaultStyle() {
      return defaultStyle;
   }

   static {
      // Read once at class load; later results of getColors are not picked up.
      defaultStyle = MusicThemeKt.getColors();
   }
}
