package app.network;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHolder {

    /**
     * Order matters: the null-safe factory must come before Gson so it is asked first and can
     * delegate to Gson.
     */
    public static Retrofit retrofit = new Retrofit.Builder()
            .baseUrl("https://api.service.example/")
            .client(HttpClient.INSTANCE.createClient())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(new NullSafeConverterFactory())
            .addConverterFactory(GsonConverterFactory.create())
            .build();
}
