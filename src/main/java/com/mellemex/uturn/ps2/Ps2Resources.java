/*
 * Groups integer constants into the nested holder classes layout, drawable, Ids and style, in the
 * pattern of an Android generated resource class. Every holder and the outer class has a private
 * constructor, so none of them can be instantiated.
 */
package com.mellemex.uturn.ps2;

public final class Ps2Resources {
    private Ps2Resources() {}

    /**
     * The fields are public static but not final, so Java does not inline them at compile time,
     * and any code could reassign them.
     */
    public static final class layout {
        private layout() {}
        public static int activity_ps2_emulation = 2131558439;
    }

    /**
     * Each constant here is one greater than the one before it, in the order of the names.
     */
    public static final class drawable {
        private drawable() {}
        public static int ic_controller_analog_base = 2131231120;
        public static int ic_controller_analog_button = 2131231121;
        public static int ic_controller_analog_stick = 2131231122;
        public static int ic_controller_circle_button = 2131231123;
        public static int ic_controller_cross_button = 2131231124;
        public static int ic_controller_down_button = 2131231125;
        public static int ic_controller_l1_button = 2131231126;
        public static int ic_controller_l2_button = 2131231127;
        public static int ic_controller_l3_button = 2131231128;
        public static int ic_controller_left_button = 2131231129;
        public static int ic_controller_pause_button = 2131231130;
        public static int ic_controller_quick_load_button = 2131231131;
        public static int ic_controller_quick_save_button = 2131231132;
        public static int ic_controller_r1_button = 2131231133;
        public static int ic_controller_r2_button = 2131231134;
        public static int ic_controller_r3_button = 2131231135;
        public static int ic_controller_right_button = 2131231136;
        public static int ic_controller_select_button = 2131231137;
        public static int ic_controller_square_button = 2131231138;
        public static int ic_controller_start_button = 2131231139;
        public static int ic_controller_toggle_slowmo = 2131231140;
        public static int ic_controller_toggle_speed_limit = 2131231141;
        public static int ic_controller_toggle_turbo = 2131231142;
        public static int ic_controller_triangle_button = 2131231143;
        public static int ic_controller_up_button = 2131231144;
    }

    /**
     * Unlike the other holders, this class is named Ids and not a lowercase name, so code must
     * refer to it as Ps2Resources.Ids.
     */
    public static final class Ids {
        private Ids() {}
        public static int ps2_surface = 2131362384;
        public static int ps2_touch_layer = 2131362385;
    }

    /**
     * Holds a single constant, so references to it go through Ps2Resources.style.
     */
    public static final class style {
        private style() {}
        public static int UturnPs2Theme = 2132017997;
    }
}
