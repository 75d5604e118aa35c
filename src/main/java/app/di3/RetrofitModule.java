/*
 * Builds the Retrofit-backed TenantRetrofitService from an API URL and an OkHttpClient with the
 * same Gson, converter and RxJava setup as ApiModule; ApiServiceFactory calls it.
 */
package app.di3;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import converter.DataEnvelopeConverterFactory;
import okhttp3.OkHttpClient;
import remote.TenantRetrofitService;
import scheduler.SchedulerProvider;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitModule {
  TenantRetrofitService provideRetrofit(String apiUrl, OkHttpClient client) {
    // Lenient Gson accepts malformed JSON that strict parsing rejects.
    Gson gson = new GsonBuilder().setLenient().create();

    // Converters are tried in the order added, so DataEnvelopeConverterFactory sees each type
    // before Gson, and RxJava calls subscribe on SchedulerProvider.io().
    return new Retrofit.Builder()
        .baseUrl(apiUrl)
        .client(client)
        .addCallAdapterFactory(RxJava2CallAdapterFactory
            .createWithScheduler(SchedulerProvider.io()))
        .addConverterFactory(new DataEnvelopeConverterFactory())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()
        .create(TenantRetrofitService.class);
  }
}
