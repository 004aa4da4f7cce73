/*
 * Holds a static interpolation that stays flat outside a window of fractions and is linear inside
 * it.
 */
package unnamed;

public final class AnimationMath {
    private AnimationMath() {
    }

    /** startValue up to startFraction, endValue from endFraction, linear between. */
    public static float lerp(float startValue, float endValue, float startFraction, float endFraction,
            float fraction) {
        if (fraction <= startFraction) {
            return startValue;
        }
        if (fraction >= endFraction) {
            return endValue;
        }
        // lerp(0, 1, 0.2, 0.6, 0.4) returns 0 + 1 * 0.2 / 0.4 = 0.5.
        return startValue + (endValue - startValue) * (fraction - startFraction) / (endFraction - startFraction);
    }
}
