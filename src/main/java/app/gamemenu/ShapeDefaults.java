/*
 * Builds four rounded-corner shapes once at class load, with corner sizes 16, 12, 10 and 8 from
 * large down to extra small; each getter returns the same shared instance every time.
 */
package app.gamemenu;

import androidx.compose.ui.graphics.Shape;

public final class ShapeDefaults {
    public static final ShapeDefaults INSTANCE = new ShapeDefaults();
    public static final Shape largeShape = RoundedShapes.roundedCornerShape(16);
    public static final Shape mediumShape = RoundedShapes.roundedCornerShape(12);
    public static final Shape smallShape = RoundedShapes.roundedCornerShape(10);
    public static final Shape extraSmallShape = RoundedShapes.roundedCornerShape(8);

    public final Shape getMediumShape() {
        return mediumShape;
    }

    public final Shape getExtraSmallShape() {
        return extraSmallShape;
    }

    public final Shape getLargeShape() {
        return largeShape;
    }

    public final Shape getSmallShape() {
        return smallShape;
    }
}
