// Stand-in for com.plattysoft.leonids.modifiers.AlphaModifier of the Leonids particle library: fades
// a particle from one alpha to another between two times of its life.
package com.plattysoft.leonids.modifiers;

import android.view.animation.Interpolator;

import com.plattysoft.leonids.Particle;

public class AlphaModifier implements ParticleModifier {
    private final int mInitialValue, mFinalValue;
    private final long mStartTime, mEndTime;
    private final Interpolator mInterpolator;

    public AlphaModifier(int initialValue, int finalValue, long startMilis, long endMilis, Interpolator interpolator) {
        mInitialValue = initialValue;
        mFinalValue = finalValue;
        mStartTime = startMilis;
        mEndTime = endMilis;
        mInterpolator = interpolator;
    }

    @Override
    public void apply(Particle particle, long miliseconds) {
        if (miliseconds < mStartTime) {
            particle.mAlpha = mInitialValue;
        } else if (miliseconds > mEndTime) {
            particle.mAlpha = mFinalValue;
        } else {
            float f = mInterpolator.getInterpolation((miliseconds - mStartTime) * 1f / (mEndTime - mStartTime));
            particle.mAlpha = (int) (mInitialValue + (mFinalValue - mInitialValue) * f);
        }
    }
}
