// Stand-in for MPAndroidChart's Easing (com.github.mikephil.charting, not served by any registry here):
// the easing curves a chart animation runs through.
package com.github.mikephil.charting.animation;

public final class Easing {
    private Easing() {
    }

    public interface EasingFunction {
        float getInterpolation(float input);
    }

    public static final EasingFunction Linear = input -> input;

    public static final EasingFunction EaseInOutQuad = input -> {
        float t = input * 2f;
        if (t < 1f) return 0.5f * t * t;
        t -= 1f;
        return -0.5f * (t * (t - 2f) - 1f);
    };
}
