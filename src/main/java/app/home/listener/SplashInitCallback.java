package app.home.listener;

import android.util.Log;

import com.bfy.adlibrary.impl.InitCallback;
import com.melnelin.qcf.mjhz.activity.SplashActivity;

/**
 * Logs the result of the ad SDK's initialisation, which the splash screen requests.
 */
public class SplashInitCallback implements InitCallback {

    public final SplashActivity activity;

    public SplashInitCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitResult(boolean success) {
        Log.i("SplashInitCallback", "ad init " + success);
    }
}
