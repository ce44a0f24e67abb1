// Stand-in for com.plattysoft.leonids.initializers.RotationSpeedInitializer of the Leonids particle
// library: a turning speed (degrees per second) in a range.
package com.plattysoft.leonids.initializers;

import com.plattysoft.leonids.Particle;

import java.util.Random;

public class RotationSpeedInitializer implements ParticleInitializer {
    private final float mMinRotationSpeed, mMaxRotationSpeed;

    public RotationSpeedInitializer(float minRotationSpeed, float maxRotationSpeed) {
        mMinRotationSpeed = minRotationSpeed;
        mMaxRotationSpeed = maxRotationSpeed;
    }

    @Override
    public void initParticle(Particle p, Random r) {
        p.mRotationSpeed = mMinRotationSpeed + r.nextFloat() * (mMaxRotationSpeed - mMinRotationSpeed);
    }
}
