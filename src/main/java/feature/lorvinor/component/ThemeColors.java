package feature.lorvinor.component;

import Ve.v_2;

import java.util.List;

import k1.t0_2;
import k1.u0_2;

/**
 * Colour constants built with u0_2.d and exposed through a singleton.
 */
public final class ThemeColors {
    public static final ThemeColors INSTANCE = new ThemeColors();
    public static final long colorEight;
    public static final long colorFive;
    public static final long colorFour;
    public static final long colorNine;
    public static final List palette;
    public static final long colorOne = u0_2.d(4278278911L);
    public static final long colorTwo = u0_2.d(4294836224L);
    public static final long colorThree = u0_2.d(4294949121L);
    public static final long colorSix = u0_2.d(4294926175L);
    public static final long colorSeven = u0_2.d(4294953276L);
    public static final long colorTen = u0_2.d(4278716944L);

    static {
        colorFour = u0_2.d(4278238774L);
        colorFive = u0_2.d(4283206655L);
        colorEight = u0_2.d(4281522538L);
        colorNine = u0_2.d(4279243546L);
        // The palette holds colours four, three, two and one, in that order.
        palette = v_2.q(new t0_2[]{t0_2.j(colorFour), t0_2.j(colorThree), t0_2.j(colorTwo), t0_2.j(colorOne)});
    }

    /**
     * Exact, case-sensitive match on the block type. Null and unknown types both fall back to
     * colorFive, and several listed types map to it as well.
     */
    public final long colorForBlockType(String str) {
        if (str == null) {
            return colorFive;
        }
        switch (str) {
            case "block_socialmedia_roms":
                return colorSeven;
            case "block_daily_selection":
                return colorEight;
            case "block_coming_soon":
                return colorFive;
            case "block_genre_by_platform":
                return colorSeven;
            case "block_published_soon_placeholder":
                return colorFive;
            case "block_roms_by_console":
                return colorEight;
            case "block_music_placeholder":
                return colorSix;
            case "block_weekly_favorites":
                return colorSeven;
            case "block_banner_image":
                return colorSix;
            case "block_latest_roms":
                return colorFive;
            case "block_featured_roms":
                return colorSix;
            case "block_selected_video":
                return colorSix;
            case "block_touch_skins_placeholder":
                return colorEight;
            case "block_dynamic_games":
                return colorFive;
            case "block_title_grid":
                return colorFive;
            default:
                return colorFive;
        }
    }

    public final long getColorFive() {
        return colorFive;
    }

    public final long getColorEight() {
        return colorEight;
    }

    public final long getColorTen() {
        return colorTen;
    }

    public final long getColorNine() {
        return colorNine;
    }

    public final List getPalette() {
        return palette;
    }

    public final long getColorSix() {
        return colorSix;
    }

    public final long getColorSeven() {
        return colorSeven;
    }
}
