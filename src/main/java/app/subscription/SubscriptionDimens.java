/*
 * Collects fixed sizes and shapes for the subscription UI as static finals, set once when the
 * class loads. They are spacing and size floats from Dp.n, a long copied from AppColors, and two
 * RoundedCornerShape values; INSTANCE's getters expose all of them except dividerPadding.
 */
package app.subscription;

import app.palette.AppColors;

import unit.Dp;

import shape.RoundedCornerShape;
import shape.RoundedCornerShapeKt;

final public class SubscriptionDimens {

    /**
     * The getters are instance methods, so callers go through INSTANCE even though every field is
     * static.
     */
    public static final SubscriptionDimens INSTANCE = new SubscriptionDimens();

    /**
     * Several fields share a value, such as 6 for itemSpacing, rowSpacing and textSpacing, yet
     * each is set on its own, so changing one leaves the others as they are.
     */
    public static final float headerPadding = Dp.n(12);
    public static final float itemSpacing = Dp.n(6);
    public static final float iconSpacing = Dp.n(8);
    public static final float sectionPadding = Dp.n(16);
    public static final float rowSpacing = Dp.n(6);

    public static final float buttonHeight = Dp.n(70f);
    public static final float cornerRadius = Dp.n(8f);
    public static final float iconSize = Dp.n(8f);

    public static final float minTouchTarget = Dp.n(48f);
    public static final float screenPadding = Dp.n(16f);

    // Declared without a getter
    public static final float dividerPadding = Dp.n(16f);
    public static final float textSpacing = Dp.n(6);
    public static final float chipSpacing = Dp.n(8f);
    public static final float footerPadding = Dp.n(12f);

    /**
     * Read once from AppColors.INSTANCE.getSecondaryGreen() when the class loads; as a primitive
     * copy, it does not follow later values there.
     */
    public static final long animationDuration = AppColors.INSTANCE.getSecondaryGreen();

    /**
     * Built from its own Dp.n(8f) rather than from cornerRadius, so editing cornerRadius does not
     * change this shape.
     */
    public static final RoundedCornerShape roundedShape =  RoundedCornerShapeKt.c(Dp.n(8f));
    public static final RoundedCornerShape noneBorder = RoundedCornerShapeKt.f();

    // Getters
    public final float getHeaderPadding() { return headerPadding; }
    public final float getItemSpacing() { return itemSpacing; }
    public final float getIconSpacing() { return iconSpacing; }
    public final float getSectionPadding() { return sectionPadding; }
    public final float getRowSpacing() { return rowSpacing; }
    public final float getButtonHeight() { return buttonHeight; }
    public final float getCornerRadius() { return cornerRadius; }
    public final float getIconSize() { return iconSize; }
    public final float getMinTouchTarget() { return minTouchTarget; }
    public final float getScreenPadding() { return screenPadding; }
    public final float getTextSpacing() { return textSpacing; }
    public final float getChipSpacing() { return chipSpacing; }
    public final float getFooterPadding() { return footerPadding; }
    /**
     * Returns the long taken from AppColors, unchanged.
     */
    public final long getAnimationDuration() { return animationDuration; }
    public final RoundedCornerShape getRoundedShape() { return roundedShape; }
    public final RoundedCornerShape getNoneBorder() { return noneBorder; }
}
