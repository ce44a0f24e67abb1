// Stand-in for com.fadai.particlesmasher.ParticleSmasher of the ParticleSmasher widget (no registry
// serves it): the part the app calls, which puts a view back as it was before an effect.
package com.fadai.particlesmasher;

import android.app.Activity;
import android.view.View;

public class ParticleSmasher {

    public final Activity activity;

    public ParticleSmasher(Activity activity) {
        this.activity = activity;
    }

    /** Shows the view again at full size and opacity, in its place. */
    public void reShowView(View view) {
        view.animate().cancel();
        view.setVisibility(View.VISIBLE);
        view.setAlpha(1f);
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
    }
}
