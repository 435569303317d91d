/*
 * Immutable value holding a position offset, scale, spacing and visibility flag, with value-based
 * equality, hashing and a readable string form.
 */
package app.gamemenu;

public final class GarranixLayoutOverride {
    public final float offsetX;
    public final float offsetY;
    public final float scale;
    public final float spacing;
    public final boolean visible;

    public GarranixLayoutOverride(float offsetX, float offsetY, float scale, float spacing, boolean visible) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.scale = scale;
        this.spacing = spacing;
        this.visible = visible;
    }

    public final float getScale() {
        return this.scale;
    }

    public final float getSpacing() {
        return this.spacing;
    }

    public final boolean getVisible() {
        return this.visible;
    }

    public final float getOffsetX() {
        return this.offsetX;
    }

    public final float getOffsetY() {
        return this.offsetY;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GarranixLayoutOverride)) {
            return false;
        }
        GarranixLayoutOverride that = (GarranixLayoutOverride) other;
        // Float.compare rather than == makes two NaN values equal and 0.0f differ from -0.0f,
        // keeping equals consistent with the Float.hashCode values in hashCode.
        if (Float.compare(this.offsetX, that.offsetX) != 0) {
            return false;
        }
        if (Float.compare(this.offsetY, that.offsetY) != 0) {
            return false;
        }
        if (Float.compare(this.scale, that.scale) != 0) {
            return false;
        }
        if (Float.compare(this.spacing, that.spacing) != 0) {
            return false;
        }
        return this.visible == that.visible;
    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 31 in the order x, y, scale, spacing, visible. With
        // every float 0.0f each Float.hashCode is 0, so the result is just
        // Boolean.hashCode(visible): 1231 when true, 1237 when false.
        return (((((((Float.hashCode(this.offsetX) * 31) + (Float.hashCode(this.offsetY))) * 31) + (Float.hashCode(this.scale))) * 31) + (Float.hashCode(this.spacing))) * 31) + (Boolean.hashCode(this.visible));
    }

    @Override
    public String toString() {
        // offsetX and offsetY are printed under the shorter labels x and y.
        return "GarranixLayoutOverride(x=" + this.offsetX + ", y=" + this.offsetY + ", scale=" + this.scale + ", spacing=" + this.spacing + ", visible=" + this.visible + ")";
    }
}
