// Stand-in for com.plattysoft.leonids.Particle of the Leonids particle library (its internals, which
// the app drives directly, are not in a registry's build): one image that moves, turns, scales and
// fades over its life.
package com.plattysoft.leonids;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.plattysoft.leonids.modifiers.ParticleModifier;

import java.util.List;

public class Particle {
    public final Bitmap mImage;
    public float mCurrentX, mCurrentY, mScale = 1f, mRotation;
    public int mAlpha = 255;
    public float mInitialRotation, mRotationSpeed, mSpeedX, mSpeedY, mAccelerationX, mAccelerationY;
    public long mTimeToLive, mStartingMilisecond;
    private float mStartX, mStartY;
    private List<ParticleModifier> mModifiers;
    private final Matrix mMatrix = new Matrix();
    private final Paint mPaint = new Paint();

    public Particle(Bitmap image) {
        mImage = image;
    }

    public void configure(long timeToLive, float x, float y) {
        mStartX = x - mImage.getWidth() / 2f;
        mStartY = y - mImage.getHeight() / 2f;
        mCurrentX = mStartX;
        mCurrentY = mStartY;
        mTimeToLive = timeToLive;
    }

    public void activate(long startingMilisecond, List<ParticleModifier> modifiers) {
        mStartingMilisecond = startingMilisecond;
        mModifiers = modifiers;
    }

    /** Moves the particle to its place at the given time; false once its life is over. */
    public boolean update(long milliseconds) {
        long real = milliseconds - mStartingMilisecond;
        if (real > mTimeToLive) {
            return false;
        }
        mCurrentX = mStartX + mSpeedX * real + mAccelerationX * real * real;
        mCurrentY = mStartY + mSpeedY * real + mAccelerationY * real * real;
        mRotation = mInitialRotation + mRotationSpeed * real / 1000f;
        for (ParticleModifier modifier : mModifiers) {
            modifier.apply(this, real);
        }
        return true;
    }

    public void draw(Canvas canvas) {
        mMatrix.reset();
        mMatrix.postRotate(mRotation, mImage.getWidth() / 2f, mImage.getHeight() / 2f);
        mMatrix.postScale(mScale, mScale, mImage.getWidth() / 2f, mImage.getHeight() / 2f);
        mMatrix.postTranslate(mCurrentX, mCurrentY);
        mPaint.setAlpha(mAlpha);
        canvas.drawBitmap(mImage, mMatrix, mPaint);
    }
}
