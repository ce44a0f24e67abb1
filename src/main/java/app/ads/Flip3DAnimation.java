/*
 * Animates a view turning about its vertical axis around a fixed pivot, while the camera moves
 * through a depth distance along z. Each frame gets the angle from the two bounds and the
 * interpolated time through Interpolation.interpolate. It then applies the depth translation and
 * the Y rotation to a Camera, copies the camera matrix into the transformation, and shifts that
 * matrix so the turn centres on (centerX, centerY).
 */
package app.ads;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import app.common.Interpolation;

public class Flip3DAnimation extends Animation {
        public final float fromDegrees;
        public final float toDegrees;
        public final float centerX;
        public final float centerY;
        public final float depth;

        public Camera camera;
        public final boolean reverse;

        public Flip3DAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, float depth, boolean reverse) {
            this.fromDegrees = fromDegrees;
            this.toDegrees = toDegrees;
            this.centerX = centerX;
            this.centerY = centerY;
            this.depth = depth;
            this.reverse = reverse;
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            // The Camera is created here, so applyTransformation depends on initialize having run
            // first; otherwise camera is null.
            camera = new Camera();
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            final float fromDegrees = this.fromDegrees;
            float degrees = Interpolation.interpolate(toDegrees, fromDegrees, interpolatedTime, fromDegrees);
            final float centerX = this.centerX;
            final float centerY = this.centerY;
            final Camera camera = this.camera;

            final Matrix matrix = t.getMatrix();

            // save and restore bracket the per-frame changes, so translations and rotations do not
            // build up on the camera from one frame to the next.
            camera.save();
            // With reverse set, the z translation grows from 0 to depth over the run; otherwise it
            // shrinks from depth to 0. For example, depth 300 at time 0.25 gives 75 when reversed
            // and 225 when not.
            if (reverse) {
                camera.translate(0.0f, 0.0f, depth * interpolatedTime);
            }else {
                camera.translate(0.0f, 0.0f, depth * (1.0f - interpolatedTime));
            }
            camera.rotateY(degrees);

            camera.getMatrix(matrix);
            camera.restore();
            // Translating by the negative pivot first and by the pivot afterward moves the
            // rotation centre from the view's top-left corner to (centerX, centerY).
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }
    }
