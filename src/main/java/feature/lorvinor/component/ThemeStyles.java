package feature.lorvinor.component;

import Q0.H_2;
import androidx.compose.runtime.ProvidableCompositionLocal;

import kotlin.collections.CollectionsKt;

import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.Color;

public abstract class ThemeStyles {
    public static final ProvidableCompositionLocal getDefaultState() {
        return defaultState;
    }

    public static final Brush getDefaultShape() {
        return defaultShape;
    }

    public static final class DefaultColorSupplier implements kotlin.jvm.functions.Function0 {
        public static final DefaultColorSupplier INSTANCE = new DefaultColorSupplier();

        /**
         * Read from ThemeColors on each call, not cached here.
         */
        public final long getDefaultColor() {
            return ThemeColors.INSTANCE.getColorFive();
        }

        @Override
        public Object invoke() {
            return Color.j(getDefaultColor());
        }
    }

    /**
     * Reading ThemeColors.INSTANCE forces that class to initialise first. Colours nine and ten are
     * passed in that order.
     */
    public static final Brush defaultShape = Brush.a_2.s(Brush.b, CollectionsKt.listOf(new Color[]{Color.j(ThemeColors.INSTANCE.getColorNine()), Color.j(ThemeColors.INSTANCE.getColorTen())}), 0.0f, 0.0f, 0, 14, null);
    public static final ProvidableCompositionLocal defaultState = H_2.h(null, DefaultColorSupplier.INSTANCE, 1, null);
}
