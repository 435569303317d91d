/*
 * Maps controller axis directions into the same integer space as key codes by placing them at
 * 100000 and above. It then recovers the axis number, the direction and a display label from such
 * a code.
 */
package app.input.axis;

/** Encodes and decodes axis codes. */
public final class AxisCodes {
    public static final AxisCodes INSTANCE = new AxisCodes();
    private static final int AXIS_CODE_BASE = 100_000;

    // Axis codes start at AXIS_CODE_BASE; the lowest bit marks the inverted direction.
    public final int encodeAxis(int axisIndex, boolean inverted) {
        return AXIS_CODE_BASE + (axisIndex * 2) + (inverted ? 1 : 0);
    }

    public final boolean isAxisCode(int keyCode) {
        return keyCode >= AXIS_CODE_BASE;
    }

    public final Integer toAxisNumber(int keyCode) {
        if (!isAxisCode(keyCode)) {
            return null;
        }
        return (keyCode - AXIS_CODE_BASE) / 2;
    }

    public final boolean isInvertedAxis(int keyCode) {
        if (!isAxisCode(keyCode)) {
            return false;
        }
        return ((keyCode - AXIS_CODE_BASE) % 2) == 1;
    }

    /**
     * For 100007, (7)/2 = 3 gives the axis and 7 % 2 = 1 marks it inverted, so the label is
     * "+Axis3"; 100006 gives "-Axis3", and codes below the base give an empty string.
     */
    public final String axisLabel(int keyCode) {
        Integer axisNumber = toAxisNumber(keyCode);
        if (axisNumber == null) {
            return "";
        }
        String sign = isInvertedAxis(keyCode) ? "+" : "-";
        return sign + "Axis" + axisNumber;
    }
}
