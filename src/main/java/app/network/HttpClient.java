package app.network;

import android.util.Log;

import app.config.Config;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public enum  HttpClient {

    INSTANCE;

    public volatile OkHttpClient client;
    public final OkHttpClient.Builder builder = new OkHttpClient.Builder();

    HttpClient(){
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(HttpLoggingInterceptor.Logger.DEFAULT);
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        builder.addInterceptor(logging);

        //缓存路径
        File cacheFile = new File(Config.CACHE_PATH);
        // 10 MiB, i.e. 10 * 1024 * 1024 = 10485760 bytes.
        int CACHE_MAX_SIZE = 10 * 1024 * 1024;
        builder.cache(new Cache(cacheFile, CACHE_MAX_SIZE));
        //设置拦截
        builder.addNetworkInterceptor(ListController::intercept);
        // The same intercept method is registered twice, once through each overload.
        builder.addInterceptor((Interceptor) ListController::intercept);

        builder.retryOnConnectionFailure(true);
        builder.connectTimeout(15L, TimeUnit.SECONDS);
        builder.readTimeout(15L, TimeUnit.SECONDS);
        // This client is discarded; the client in use comes from createClient.
        builder.build();

    }

    /**
     * Adds a BODY-level logger to the shared builder on each call, so repeated calls stack extra
     * loggers.
     */
    public OkHttpClient createClient() {
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BODY;//设置日志级别

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.d("devlog", "OkHttp====Message:" + message);
            }
        });
        logging.setLevel(level);

        builder.addInterceptor(logging);
        // Stored in a volatile field so other threads see the latest built client.
        client = builder.build();
        return client;
    }
}
