/*
 * Holds named integer identifiers, grouped into nested classes by kind: colors, drawables,
 * mipmaps, strings, styles and xml. Each identifier is a public static int field read directly by
 * name, with no methods or lookup logic. The outer class and every nested class have private
 * constructors, so the values are reached only through static access.
 */
package com.pelvelin.emulator;

public final class ResourceIds {
    /**
     * The private constructor keeps the outer class from being instantiated, so it serves only as
     * a namespace.
     */
    private ResourceIds() {}

    /**
     * Color identifiers come in Blue, Dark and Dream sets that share the same suffixes, plus a
     * single link color.
     */
    public static final class color {
        public static int colorBlueAccent = 2131099701;
        public static int colorBlueAccentDark = 2131099702;
        public static int colorBluePrimary = 2131099703;
        public static int colorBluePrimaryDark = 2131099704;
        public static int colorBlueText = 2131099705;
        public static int colorBlueTint = 2131099706;
        public static int colorDarkAccent = 2131099707;
        public static int colorDarkAccentDark = 2131099708;
        public static int colorDarkPrimary = 2131099709;
        public static int colorDarkPrimaryDark = 2131099710;
        public static int colorDarkText = 2131099711;
        public static int colorDarkTint = 2131099712;
        public static int colorDreamAccent = 2131099713;
        public static int colorDreamAccentLight = 2131099714;
        public static int colorDreamPrimary = 2131099715;
        public static int colorDreamPrimaryDark = 2131099716;
        public static int colorDreamText = 2131099717;
        public static int colorDreamTint = 2131099718;
        public static int colorLink = 2131099719;

        /**
         * Each nested group repeats the outer class's private-constructor pattern.
         */
        private color() {}
    }

    public static final class drawable {
        public static int background_dark = 2131230876;
        public static int ic_banner = 2131231105;
        public static int ic_launcher = 2131231172;

        private drawable() {}
    }

    public static final class mipmap {
        public static int texture_dark = 2131755013;

        private mipmap() {}
    }

    public static final class string {
        public static int app_name = 2131951742;
        public static int pelvelin_host_menu_unavailable = 2131952787;
        public static int pelvelin_reset_settings_and_retry = 2131952805;
        public static int pelvelin_return_to_uturn = 2131952806;

        private string() {}
    }

    public static final class style {
        public static int AppTheme = 2132017163;

        private style() {}
    }

    public static final class xml {
        public static int provider_paths = 2132148230;

        private xml() {}
    }
}
