// Stand-in for com.plattysoft.leonids.ParticleField of the Leonids particle library: the view the
// live particles are drawn on.
package com.plattysoft.leonids;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import java.util.ArrayList;

public class ParticleField extends View {
    public ArrayList<Particle> mParticles;

    public ParticleField(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mParticles == null) return;
        synchronized (mParticles) {
            for (Particle particle : mParticles) {
                particle.draw(canvas);
            }
        }
    }
}
