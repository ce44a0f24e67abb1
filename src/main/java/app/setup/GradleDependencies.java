package app.setup;

/**
 * The app's library dependencies, one declaration a line; the About screen shows the version of
 * the bafenyi library named here (BFYMethod.getRelyVersion). That library is the stand-in under
 * stubs/, built with the app, so it carries the app's version.
 */
public final class GradleDependencies {

    public static final String[] DEPENDENCY_LINES = {
            "implementation 'com.bafenyi.zh:bafenyilib:1.0'",
            "implementation 'com.squareup.retrofit2:retrofit:2.9.0'",
            "implementation 'com.squareup.okhttp3:okhttp:3.14.9'",
            "implementation 'io.reactivex.rxjava2:rxjava:2.2.21'",
    };

    private GradleDependencies() {
    }
}
