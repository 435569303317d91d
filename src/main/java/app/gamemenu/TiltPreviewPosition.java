/*
 * Immutable x/y pair of floats with value-based equality, hashing and a readable toString.
 */
package app.gamemenu;

public final class TiltPreviewPosition {
    public final float x;
    public final float y;

    public TiltPreviewPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public final float getX() {
        return this.x;
    }

    public final float getY() {
        return this.y;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TiltPreviewPosition)) {
            return false;
        }
        TiltPreviewPosition position = (TiltPreviewPosition) other;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike ==.
        if (Float.compare(this.x, position.x) != 0) {
            return false;
        }
        return Float.compare(this.y, position.y) == 0;
    }

    @Override
    public int hashCode() {
        // Float.hashCode matches the Float.compare rules used in equals, so equal positions always
        // hash alike.
        return Float.hashCode(this.x) * 31 + Float.hashCode(this.y);
    }

    @Override
    public String toString() {
        return "TiltPreviewPosition(x=" + this.x + ", y=" + this.y + ")";
    }
}
