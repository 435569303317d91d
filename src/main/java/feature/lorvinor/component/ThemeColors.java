/*
 * Defines Compose colours as long values from ColorKt.Color, a four-colour palette list and a
 * mapping from block-type strings to one of four colours. Field initialisers and the static block
 * run in textual order. So colorOne to colorThree and colorTen are set before the block builds the
 * palette, and accent, which comes after the block, sees colorFive already assigned.
 */
package feature.lorvinor.component;

import kotlin.collections.CollectionsKt;

import java.util.List;

import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;

/**
 * Colour constants built with ColorKt.Color and exposed through a singleton.
 */
public final class ThemeColors {
    /**
     * The class has no instance state; INSTANCE gives callers an object through which to reach
     * colorForBlockType and the getters.
     */
    public static final ThemeColors INSTANCE = new ThemeColors();
    public static final long colorEight;
    public static final long colorFive;
    public static final long colorFour;
    public static final long colorNine;
    public static final List palette;
    public static final long colorOne = ColorKt.Color(4278278911L);
    public static final long colorTwo = ColorKt.Color(4294836224L);
    public static final long colorThree = ColorKt.Color(4294949121L);
    public static final long colorSix = ColorKt.Color(4294926175L);
    public static final long colorSeven = ColorKt.Color(4294953276L);
    public static final long colorTen = ColorKt.Color(4278716944L);

    static {
        colorFour = ColorKt.Color(4278238774L);
        colorFive = ColorKt.Color(4283206655L);
        colorEight = ColorKt.Color(4281522538L);
        colorNine = ColorKt.Color(4279243546L);
        // The list runs from colour four down to colour one, and its elements are what palette()
        // casts to Color.
        palette = ColorBoxingKt.boxedColors(colorFour, colorThree, colorTwo, colorOne);
    }

    /**
     * Exact, case-sensitive match. Null, unknown or differently cased names get colorFive, as do
     * five listed names. Seven goes to the social-media, genre and weekly blocks, eight to the
     * daily, console and touch-skins blocks, and six to the music, banner, featured and video
     * blocks. For example, "block_banner_image" yields colorSix and "Block_Banner_Image" yields
     * colorFive.
     */
    public final long colorForBlockType(String blockType) {
        if (blockType == null) {
            return colorFive;
        }
        switch (blockType) {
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

    /** The accent of a home section's header (colour five, the default of [colorForBlockType]). */
    public static final Color accent = ColorBoxingKt.boxedColors(colorFive).get(0);

    /** The palette as Compose colours. */
    @SuppressWarnings("unchecked")
    public static List<Color> palette() {
        // Unchecked cast of the raw palette list, which holds whatever boxedColors returned,
        // viewed here as Colors.
        return (List<Color>) palette;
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
