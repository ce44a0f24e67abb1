// Stand-in for com.plattysoft.leonids.initializers.ParticleInitializer of the Leonids particle
// library: sets a start value of a new particle.
package com.plattysoft.leonids.initializers;

import com.plattysoft.leonids.Particle;

import java.util.Random;

public interface ParticleInitializer {
    void initParticle(Particle p, Random r);
}
