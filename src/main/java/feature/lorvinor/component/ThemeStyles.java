package feature.lorvinor.component;

import Q0.H_2;
import Q0.b1_2;

import Ve.v_2;

import k1.j0_2;
import k1.t0_2;

public abstract class ThemeStyles {
    public static final b1_2 getDefaultState() {
        return defaultState;
    }

    public static final j0_2 getDefaultShape() {
        return defaultShape;
    }

    public static final class DefaultColorSupplier implements kf.a_2 {
        public static final DefaultColorSupplier INSTANCE = new DefaultColorSupplier();

        /**
         * Read from ThemeColors on each call, not cached here.
         */
        public final long getDefaultColor() {
            return ThemeColors.INSTANCE.getColorFive();
        }

        @Override
        public Object invoke() {
            return t0_2.j(getDefaultColor());
        }
    }

    /**
     * Reading ThemeColors.INSTANCE forces that class to initialise first. Colours nine and ten are
     * passed in that order.
     */
    public static final j0_2 defaultShape = j0_2.a_2.s(j0_2.b, v_2.q(new t0_2[]{t0_2.j(ThemeColors.INSTANCE.getColorNine()), t0_2.j(ThemeColors.INSTANCE.getColorTen())}), 0.0f, 0.0f, 0, 14, null);
    public static final b1_2 defaultState = H_2.h(null, DefaultColorSupplier.INSTANCE, 1, null);
}
