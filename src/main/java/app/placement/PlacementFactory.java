/*
 * Computes positions for four arcade buttons and pairs each with its key in an ArcadeNaming entry.
 * Two row origins each get a shared slanted row step added once and twice, then Experience.rotate
 * turns every point by the requested angle; the returned list keeps the key order first to fourth.
 */
package app.placement;

import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;

import arcade.ArcadeNaming;

import experience.Experience;

import app.geometry.GeometryUtils;

import buttons.ButtonKey;


import java.util.List;

public abstract class PlacementFactory {
    // Lays out four buttons in two tilted rows and rotates them by rotationSteps * 45 degrees.
    public static final List placeFour(float rotationSteps, int firstKey, int secondKey, int thirdKey, int fourthKey) {
        ArcadeNaming[] buttons = new ArcadeNaming[4];
        GeometryUtils geometryUtils = GeometryUtils.INSTANCE;
        // iconRect is the size handed to each button and also the unit for spacing, which is three
        // times it.
        float iconRect = geometryUtils.sineRatioExclusive(12);
        float spacing = 3.0F * iconRect;
        // Each step is 45 degrees, so rotationSteps 2 gives 90.0, and a fraction such as 0.5 gives
        // 22.5 without rounding.
        double angle = rotationSteps * 45.0;
        // Offsets are packed as x in the high 32 bits and y in the low 32 bits.
        long rowStep = Offset.times(Offset.times(Offset.of((long) Float.floatToRawIntBits(-(float) Math.tan(Math.toRadians(15.0))) << 32
                | Float.floatToRawIntBits(1.0F) & 0xffffffffL), spacing), 1.25F);
        long firstOriginXBits = Float.floatToRawIntBits(0.0F);
        // The y bits are masked because a negative float such as -1 - spacing sets the sign bit,
        // and widening it to long would otherwise fill the x half.
        long firstOrigin = Offset.of(Float.floatToRawIntBits(-1.0F - spacing) & 0xffffffffL | firstOriginXBits << 32);
        float diagonalX = (float) Math.sin(Math.toRadians(30.0));
        float diagonalY = -(float) Math.cos(Math.toRadians(30.0));
        long diagonalXBits = Float.floatToRawIntBits(diagonalX);
        long secondOrigin = Offset.times(Offset.of(Float.floatToRawIntBits(diagonalY) & 0xffffffffL | diagonalXBits << 32), spacing + 1.0F);
        Experience experience = Experience.INSTANCE;
        // Rotation comes last, after origin plus one or two row steps, so the four points turn as
        // one pattern and no button sits at an origin itself.
        long firstPosition = experience.rotate(Offset.plus(firstOrigin, Offset.times(rowStep, 1.0F)), angle);
        long secondPosition = experience.rotate(Offset.plus(firstOrigin, Offset.times(rowStep, 2.0F)), angle);
        long thirdPosition = experience.rotate(Offset.plus(secondOrigin, Offset.times(rowStep, 1.0F)), angle);
        long fourthPosition = experience.rotate(Offset.plus(secondOrigin, Offset.times(rowStep, 2.0F)), angle);
        buttons[0] = new ArcadeNaming(firstPosition, CollectionsKt.listOf(ButtonKey.box(ButtonKey.create(firstKey))), iconRect, null);
        buttons[1] = new ArcadeNaming(secondPosition, CollectionsKt.listOf(ButtonKey.box(ButtonKey.create(secondKey))), iconRect, null);
        buttons[2] = new ArcadeNaming(thirdPosition, CollectionsKt.listOf(ButtonKey.box(ButtonKey.create(thirdKey))), iconRect, null);
        buttons[3] = new ArcadeNaming(fourthPosition, CollectionsKt.listOf(ButtonKey.box(ButtonKey.create(fourthKey))), iconRect, null);
        return CollectionsKt.listOf(buttons);
    }
}
