// Stand-in for com.plattysoft.leonids.initializers.AccelerationInitializer of the Leonids particle
// library: an acceleration in a range, at an angle in a range (degrees).
package com.plattysoft.leonids.initializers;

import com.plattysoft.leonids.Particle;

import java.util.Random;

public class AccelerationInitializer implements ParticleInitializer {
    private final float mMinValue, mMaxValue;
    private final int mMinAngle, mMaxAngle;

    public AccelerationInitializer(float minAcceleration, float maxAcceleration, int minAngle, int maxAngle) {
        mMinValue = minAcceleration;
        mMaxValue = maxAcceleration;
        mMinAngle = minAngle;
        mMaxAngle = maxAngle;
    }

    @Override
    public void initParticle(Particle p, Random r) {
        float value = mMinValue + r.nextFloat() * (mMaxValue - mMinValue);
        double angle = Math.toRadians(mMinAngle + (mMaxAngle == mMinAngle ? 0 : r.nextInt(mMaxAngle - mMinAngle)));
        p.mAccelerationX = (float) (value * Math.cos(angle));
        p.mAccelerationY = (float) (value * Math.sin(angle));
    }
}
