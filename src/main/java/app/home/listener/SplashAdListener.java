package app.home.listener;

import com.bfy.adlibrary.impl.SplashAdCallback;
import com.melnelin.qcf.mjhz.activity.SplashActivity;

/**
 * Goes on from the splash screen once its ad closes.
 */
public class SplashAdListener implements SplashAdCallback {

    public final SplashActivity activity;

    public SplashAdListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCloseSplashAd() {
        activity.navigateNext();
    }
}
