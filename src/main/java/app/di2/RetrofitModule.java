/*
 * Builds the ApiService2 HTTP interface with Retrofit over the given OkHttpClient and base URL,
 * using RxJava2 call adapters and two response converters.
 */
package app.di2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import converter.ApiConverterFactory;

import network.ApiService2;

import scheduler.SchedulerProvider;

public class RetrofitModule {
  ApiService2 createApiService(
      OkHttpClient client,
      String baseUrl) {
    // Lenient Gson accepts JSON that strict parsing rejects, such as unquoted names or
    // single-quoted strings.
    Gson gson = new GsonBuilder().setLenient().create();
    return new Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(SchedulerProvider.io()))
        .addConverterFactory(new ApiConverterFactory())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()
        .create(ApiService2.class);
  }
}
