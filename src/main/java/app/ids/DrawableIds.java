/*
 * Static table of integer drawable identifiers. The lettered fields hold numeric literals. The
 * named icon fields instead copy values from the generated resource class when this class is
 * initialised. Several named fields point at the same drawable, so changing one resource reference
 * does not change its aliases.
 */
package app.ids;

public abstract class DrawableIds {
    /**
     * Lettered values are not consecutive and do not follow letter order, so none can be derived
     * from its neighbours.
     */
    public static int drawableA = 2131231103;
    public static int drawableB = 2131231104;
    public static int drawableT = 2131231228;
    public static int drawableH = 2131231177;
    public static int drawableO = 2131231219;
    public static int drawableJ = 2131231185;
    public static int drawableI = 2131231181;
    public static int drawableC = 2131231162;
    public static int drawableD = 2131231163;
    public static int drawableP = 2131231220;
    public static int drawableX = 2131231267;
    public static int drawableN = 2131231210;
    public static int drawableR = 2131231226;
    public static int drawableV = 2131231246;
    public static int drawableZ = 2131233191;
    public static int drawableW = 2131231266;
    public static int drawableM = 2131231206;
    public static int drawableK = 2131231204;
    public static int drawableE = 2131231164;
    public static int drawableF = 2131231166;
    public static int drawableG = 2131231170;
    public static int drawableS = 2131231227;
    public static int drawableU = 2131231245;
    public static int drawableY = 2131231329;
    public static int drawableQ = 2131231221;
    public static int drawableL = 2131231205;
    /** The Java (J2ME) games platform icon of the touch-skin store. */
    public static int iconJ2me = com.mellemex.uturn.app.R.drawable.icon_j2me;
    /**
     * Read from the generated resource class, like every field from here down, so it follows the
     * resource if its id changes between builds.
     */
    public static int proAccess = com.mellemex.uturn.app.R.drawable.pro_access;
    /** The touch-controls editor's controller icons (settings.touch controllerSpecs). */
    public static int arcadeIcon = com.mellemex.uturn.app.R.drawable.icon_arcade;
    public static int atari2600Icon = com.mellemex.uturn.app.R.drawable.icon_atari2600;
    public static int atari7800Icon = com.mellemex.uturn.app.R.drawable.icon_atari7800;
    public static int dreamcastIcon = com.mellemex.uturn.app.R.drawable.icon_dreamcast;
    public static int dsIcon = com.mellemex.uturn.app.R.drawable.icon_nds;
    public static int gbIcon = com.mellemex.uturn.app.R.drawable.icon_gb;
    public static int gbaIcon = com.mellemex.uturn.app.R.drawable.icon_gba;
    public static int gbcIcon = com.mellemex.uturn.app.R.drawable.icon_gbc;
    public static int genesisIcon = com.mellemex.uturn.app.R.drawable.icon_genesis;
    public static int ggIcon = com.mellemex.uturn.app.R.drawable.icon_gg;
    /**
     * Holds the same drawable as iconJ2me and javaGamesIcon, so all three fields are equal.
     */
    public static int j2meIcon = com.mellemex.uturn.app.R.drawable.icon_j2me;
    public static int javaGamesIcon = com.mellemex.uturn.app.R.drawable.icon_j2me;
    public static int lynxIcon = com.mellemex.uturn.app.R.drawable.icon_lynx;
    public static int n64Icon = com.mellemex.uturn.app.R.drawable.icon_n64;
    public static int nesIcon = com.mellemex.uturn.app.R.drawable.icon_nes;
    public static int picoIcon = com.mellemex.uturn.app.R.drawable.icon_pico;
    /**
     * Same drawable as picoIcon, so the two fields cannot tell the two names apart.
     */
    public static int picoConsoleIcon = com.mellemex.uturn.app.R.drawable.icon_pico;
    public static int ps2Icon = com.mellemex.uturn.app.R.drawable.icon_ps2;
    public static int pspIcon = com.mellemex.uturn.app.R.drawable.icon_psp;
    public static int psxIcon = com.mellemex.uturn.app.R.drawable.icon_psx;
    public static int saturnIcon = com.mellemex.uturn.app.R.drawable.icon_saturn;
    public static int smsIcon = com.mellemex.uturn.app.R.drawable.icon_sms;
    public static int snesIcon = com.mellemex.uturn.app.R.drawable.icon_snes;
    public static int wsLandscapeIcon = com.mellemex.uturn.app.R.drawable.icon_wonder_swan;
    /**
     * Landscape and portrait names share one drawable, so orientation is not reflected in the
     * icon.
     */
    public static int wsPortraitIcon = com.mellemex.uturn.app.R.drawable.icon_wonder_swan;
}
