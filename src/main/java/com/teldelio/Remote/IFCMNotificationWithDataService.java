/*
 * Retrofit builds the implementation of this interface. Both headers go on every call, and the
 * Gson converter that Common sets turns the map into JSON.
 */
package com.teldelio.Remote;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * FCM's legacy send call: the body names the topic ("to") and carries the notification's data.
 */
public interface IFCMNotificationWithDataService {
    @Headers({"Content-Type:application/json", "Authorization:key=YOUR_FCM_SERVER_KEY"})
    @POST("fcm/send")
    Call<ResponseBody> sendNotification(@Body Map<String, Object> body);
}
