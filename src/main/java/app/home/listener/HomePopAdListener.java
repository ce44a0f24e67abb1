/*
 * Callback for the home-screen pop-up ad in which every method has an empty body, so requests,
 * shows, closes and completions cause nothing here.
 */
package app.home.listener;

import com.bfy.adlibrary.impl.HomePopAdCallback;
import com.melnelin.qcf.mjhz.activity.HomeActivity;

public class HomePopAdListener implements HomePopAdCallback {


    public HomePopAdListener(HomeActivity activity) {
    }

    @Override
    public void onRequestAd() {

    }

    @Override
    public void getPopAdSuccess(boolean b) {

    }

    @Override
    public void onClickClose() {

    }

    @Override
    public void onShowHomePopAd() {

    }

    @Override
    public void onCompleteHomePopAd() {

    }
}
