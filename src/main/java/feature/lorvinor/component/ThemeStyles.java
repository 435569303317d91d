/*
 * Builds two shared Compose values from ThemeColors when the class loads. One is a Brush made by
 * ColorBoxingKt.verticalGradient from colour nine and colour ten. The other is a CompositionLocal
 * with structural equality whose default is colour five. The getters return these static fields,
 * which class initialisation sets before any getter can run.
 */
package feature.lorvinor.component;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

import androidx.compose.ui.graphics.Brush;

public abstract class ThemeStyles {
    public static final ProvidableCompositionLocal getDefaultState() {
        return defaultState;
    }

    public static final Brush getDefaultShape() {
        return defaultShape;
    }

    public static final class DefaultColorSupplier implements kotlin.jvm.functions.Function0 {
        public static final DefaultColorSupplier INSTANCE = new DefaultColorSupplier();

        public final long getDefaultColor() {
            return ThemeColors.INSTANCE.getColorFive();
        }

        @Override
        public Object invoke() {
            return ColorBoxingKt.boxedColor(getDefaultColor());
        }
    }

    public static final Brush defaultShape = ColorBoxingKt.verticalGradient(ColorBoxingKt.boxedColors(ThemeColors.INSTANCE.getColorNine(), ThemeColors.INSTANCE.getColorTen()));
    public static final ProvidableCompositionLocal defaultState = CompositionLocalKt.compositionLocalOf(SnapshotStateKt.structuralEqualityPolicy(), DefaultColorSupplier.INSTANCE);
}
