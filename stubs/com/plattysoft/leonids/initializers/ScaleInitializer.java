// Stand-in for com.plattysoft.leonids.initializers.ScaleInitializer of the Leonids particle library:
// a start scale in a range.
package com.plattysoft.leonids.initializers;

import com.plattysoft.leonids.Particle;

import java.util.Random;

public class ScaleInitializer implements ParticleInitializer {
    private final float mMinScale, mMaxScale;

    public ScaleInitializer(float minScale, float maxScale) {
        mMinScale = minScale;
        mMaxScale = maxScale;
    }

    @Override
    public void initParticle(Particle p, Random r) {
        p.mScale = mMinScale + r.nextFloat() * (mMaxScale - mMinScale);
    }
}
