package app.gamemenu;

import dimension.Dp;

import shape.RoundedCornerShapeKt;
import shape.Shape;

public final class ShapeDefaults {
    public static final ShapeDefaults INSTANCE = new ShapeDefaults();
    /**
     * Corner radii step down 16, 12, 10, 8 dp from large to extra small. Each shape is built once
     * when the class loads and is shared by all callers.
     */
    public static final Shape largeShape = RoundedCornerShapeKt.roundedCornerShape(Dp.of(16));
    public static final Shape mediumShape = RoundedCornerShapeKt.roundedCornerShape(Dp.of(12));
    public static final Shape smallShape = RoundedCornerShapeKt.roundedCornerShape(Dp.of(10));
    public static final Shape extraSmallShape = RoundedCornerShapeKt.roundedCornerShape(Dp.of(8));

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
