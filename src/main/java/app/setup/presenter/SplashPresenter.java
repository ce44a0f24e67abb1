package app.setup.presenter;

import app.setup.view.SplashView;

/**
 * The splash screen's presenter; it holds the view it serves.
 */
public class SplashPresenter {

    public final SplashView view;

    public SplashPresenter(SplashView view) {
        this.view = view;
    }
}
