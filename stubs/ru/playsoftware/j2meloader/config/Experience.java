// Stand-in for J2ME-Loader's per-game profile (screen, font and runtime settings), not served on
// Maven Central. Serialized with Gson as the app does; only the fields the app reads and writes.
package ru.playsoftware.j2meloader.config;

import java.io.File;

public class Experience {
    public transient File dir;
    public int screenWidth = 240;
    public int screenHeight = 320;
    public int screenScaleType = 1;
    public int screenGravity = 1;
    public int fontSizeSmall = 0;
    public int fontSizeMedium = 0;
    public int fontSizeLarge = 0;
    public boolean fontApplyDimensions = false;
    public boolean filterBitmap = false;
    public boolean showFps = false;
    public int fpsLimit = 0;
    /** 0 unspecified, 2 portrait, 3 landscape. */
    public int orientation = 0;
    public int deviceProfile = 0;
    public String systemProperties = "";

    public Experience() {
    }

    public Experience(File dir) {
        this.dir = dir;
    }
}
