package com.velmenex.asproject.wutongphxxb.view.interpo;

import android.view.animation.Interpolator;

/**
 * Spring easing: overshoots the end and settles with a damped oscillation.
 */
public class SpringInterpolator implements Interpolator {

    /**
     * Damping; smaller values give more bounces.
     */
    private static final float FACTOR = 0.4f;

    public SpringInterpolator() {
    }

    @Override
    public float getInterpolation(float input) {
        return (float) (Math.pow(2, -10 * input) * Math.sin((input - FACTOR / 4) * (2 * Math.PI) / FACTOR) + 1);
    }
}
