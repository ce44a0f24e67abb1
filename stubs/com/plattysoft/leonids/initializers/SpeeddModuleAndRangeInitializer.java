// Stand-in for com.plattysoft.leonids.initializers.SpeeddModuleAndRangeInitializer of the Leonids
// particle library: a speed (pixels per millisecond) in a range, at an angle in a range (degrees).
package com.plattysoft.leonids.initializers;

import com.plattysoft.leonids.Particle;

import java.util.Random;

public class SpeeddModuleAndRangeInitializer implements ParticleInitializer {
    private final float mSpeedMin, mSpeedMax;
    private final int mMinAngle, mMaxAngle;

    public SpeeddModuleAndRangeInitializer(float speedMin, float speedMax, int minAngle, int maxAngle) {
        mSpeedMin = speedMin;
        mSpeedMax = speedMax;
        mMinAngle = minAngle;
        mMaxAngle = maxAngle;
    }

    @Override
    public void initParticle(Particle p, Random r) {
        float speed = mSpeedMin + r.nextFloat() * (mSpeedMax - mSpeedMin);
        double angle = Math.toRadians(mMinAngle + r.nextInt(Math.max(1, mMaxAngle - mMinAngle)));
        p.mSpeedX = (float) (speed * Math.cos(angle));
        p.mSpeedY = (float) (speed * Math.sin(angle));
    }
}
