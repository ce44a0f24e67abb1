// Stand-in for com.plattysoft.leonids.modifiers.ParticleModifier of the Leonids particle library:
// changes a particle over its life.
package com.plattysoft.leonids.modifiers;

import com.plattysoft.leonids.Particle;

public interface ParticleModifier {
    void apply(Particle particle, long miliseconds);
}
