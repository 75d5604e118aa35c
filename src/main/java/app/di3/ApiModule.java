/*
 * Builds the Retrofit-backed MemberIdsRetrofitService from a base URL and an OkHttpClient;
 * ApiServiceProvider calls provideApi and rejects a null result.
 */
package app.di3;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import converter.DataEnvelopeConverterFactory;
import okhttp3.OkHttpClient;
import remote.MemberIdsRetrofitService;
import scheduler.SchedulerProvider;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiModule {
  MemberIdsRetrofitService provideApi(String baseUrl, OkHttpClient client) {
    // Lenient Gson accepts malformed JSON, such as unquoted names, that strict parsing rejects.
    Gson gson = new GsonBuilder().setLenient().create();

    // baseUrl throws IllegalArgumentException for a URL whose path does not end in a slash;
    // converters are tried in the order added, so DataEnvelopeConverterFactory sees each type
    // before Gson.
    return new Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addCallAdapterFactory(RxJava2CallAdapterFactory
            .createWithScheduler(SchedulerProvider.io()))
        .addConverterFactory(new DataEnvelopeConverterFactory())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()
        .create(MemberIdsRetrofitService.class);
  }
}
