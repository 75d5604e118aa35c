/*
 * Builds the AccountInfoApi Retrofit service against the fragment's domain URL. It uses an OkHttp
 * client carrying the fragment's session, and its Rx results are subscribed on the io scheduler.
 */
package app.accountinfo.di;

import api.AccountInfoApi;
import app.sync.account.AccountSyncFragment;
import network.converter.ResponseConverterFactory;
import network.retrofit.SessionServiceFactory;
import scheduler.SchedulerProvider;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

// Retrofit 서비스 관련 Module
public class RetrofitServiceModule {

    AccountInfoApi createApi(AccountSyncFragment fragment) {
        OkHttpClient okHttpClient = SessionServiceFactory.buildClient(fragment.getSession(), false);
        // Lenient Gson accepts JSON that strict parsing would reject.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        // Retrofit asks converter factories in the order they were added, so
        // ResponseConverterFactory gets first pick and Gson handles what it declines. The domain
        // URL must end with a slash, or baseUrl throws IllegalArgumentException.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(fragment.getDomainUrl())
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(SchedulerProvider.io()))
                .addConverterFactory(new ResponseConverterFactory())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        return retrofit.create(AccountInfoApi.class);
    }
}
