package app.config;

import com.melnelin.qcf.mjhz.application.App;

/**
 * Fixed app settings.
 */
public final class Config {

    /** Folder of the HTTP client's response cache, inside the app's cache folder. */
    public static final String CACHE_PATH = App.getContext().getCacheDir().getPath() + "/http";

    private Config() {
    }
}
