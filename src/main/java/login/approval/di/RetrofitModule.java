/*
 * Builds the Retrofit-backed ApiService from a caller-supplied client and base URL.
 */
package login.approval.di;

import com.google.gson.GsonBuilder;

import api.ApiService;
import network.converter.ResponseConverterFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import scheduler.SchedulerProvider;

public class RetrofitModule {

    ApiService createApiService(OkHttpClient client, String baseUrl) {
        // Converter factories are consulted in the order they are added, so
        // ResponseConverterFactory gets the first chance at each type and lenient Gson handles
        // what it declines. Calls adapted to RxJava types subscribe on the io scheduler.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(SchedulerProvider.io()))
                .addConverterFactory(new ResponseConverterFactory())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                .build()
                .create(ApiService.class);
    }
}
