package app.network;

import app.model2.Timestamp;

import io.reactivex.Observable;

import retrofit2.http.GET;

/**
 * Retrofit endpoint, resolved against the base URL set in RetrofitHolder.
 */
public interface TimestampApi {

    /**
     * API:获取服务器当前时间戳
     */
    @GET("rest/comm/v1/timestamp")
    Observable<Timestamp> getTimestamp();
}
