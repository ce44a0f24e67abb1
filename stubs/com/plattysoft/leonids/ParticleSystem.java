// Stand-in for com.plattysoft.leonids.ParticleSystem of the Leonids particle library (the app runs its
// one-shot emission itself, through these members, so the library's build would not do): a pool of
// particles of one image, started from an emitter area over the activity's content and drawn on a
// ParticleField until their time to live runs out.
package com.plattysoft.leonids;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.plattysoft.leonids.initializers.ParticleInitializer;
import com.plattysoft.leonids.modifiers.ParticleModifier;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ParticleSystem {
    public ViewGroup mParentView;
    public int mMaxParticles;
    public final Random mRandom = new Random();
    public ParticleField mDrawingView;
    public final ArrayList<Particle> mParticles = new ArrayList<>();
    public final ArrayList<Particle> mActiveParticles = new ArrayList<>();
    public long mTimeToLive;
    public int mActivatedParticles;
    public long mEmittingTime;
    public final List<ParticleModifier> mModifiers = new ArrayList<>();
    public final List<ParticleInitializer> mInitializers = new ArrayList<>();
    public ValueAnimator mAnimator;
    public final float mDPtoPix;
    public final int[] mParentLocation = new int[2];
    public int mEmitterXMin, mEmitterXMax, mEmitterYMin, mEmitterYMax;

    public ParticleSystem(Activity activity, int maxParticles, int drawableRedId, long timeToLive) {
        mParentView = activity.findViewById(android.R.id.content);
        mParentView.getLocationInWindow(mParentLocation);
        mMaxParticles = maxParticles;
        mTimeToLive = timeToLive;
        mDPtoPix = activity.getResources().getDisplayMetrics().xdpi / 160f;
        Drawable drawable = activity.getResources().getDrawable(drawableRedId, activity.getTheme());
        int w = Math.max(1, drawable.getIntrinsicWidth()), h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(bitmap));
        for (int i = 0; i < maxParticles; i++) {
            mParticles.add(new Particle(bitmap));
        }
    }

    public float dpToPixels(float dp) {
        return dp * mDPtoPix;
    }

    public boolean hasGravity(int gravity, int gravityToCheck) {
        return (gravity & gravityToCheck) == gravityToCheck;
    }

    /** Takes a particle from the pool, gives it its start values and makes it live. */
    public void activateParticle(long delay) {
        Particle p = mParticles.remove(0);
        for (ParticleInitializer initializer : mInitializers) {
            initializer.initParticle(p, mRandom);
        }
        int x = mEmitterXMin + (mEmitterXMax > mEmitterXMin ? mRandom.nextInt(mEmitterXMax - mEmitterXMin) : 0);
        int y = mEmitterYMin + (mEmitterYMax > mEmitterYMin ? mRandom.nextInt(mEmitterYMax - mEmitterYMin) : 0);
        p.configure(mTimeToLive, x, y);
        p.activate(delay, mModifiers);
        mActiveParticles.add(p);
        mActivatedParticles++;
    }

    /** Moves the live particles to the time and returns the dead ones to the pool. */
    public void onUpdate(long miliseconds) {
        synchronized (mActiveParticles) {
            for (int i = mActiveParticles.size() - 1; i >= 0; i--) {
                Particle p = mActiveParticles.get(i);
                if (!p.update(miliseconds)) {
                    mActiveParticles.remove(i);
                    mParticles.add(p);
                }
            }
        }
        mDrawingView.postInvalidate();
    }

    public void onAnimationEnd() {
        mParentView.removeView(mDrawingView);
        mDrawingView = null;
        mParentView.postInvalidate();
        mParticles.addAll(mActiveParticles);
    }

    /** Feeds the animator's time (its int value, in milliseconds) to the system. */
    public static class UpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private final ParticleSystem system;

        public UpdateListener(ParticleSystem system) {
            this.system = system;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            system.onUpdate((Integer) animation.getAnimatedValue());
        }
    }

    /** Takes the field away when the animator ends. */
    public static class EndListener extends AnimatorListenerAdapter {
        private final ParticleSystem system;

        public EndListener(ParticleSystem system) {
            this.system = system;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            system.onAnimationEnd();
        }
    }
}
