package login.approval.di;

import account.api.AuthStore;

import app.account.QuadaRexApi;

import app.mapper.QuadaRexMapper;

import app.repository.LocalAccountStore;

import com.dorvitro.common.account.data.datasource.local.QuadaRexLocalCache;
import com.dorvitro.common.account.data.datasource.local.QuadaRexAuthStore;
import com.dorvitro.common.account.data.datasource.remote.QuadaRexRemoteDataSourceImpl;
import com.dorvitro.common.account.data.repository.QuadaRexRepositoryImpl;

import api.ApiService;

public class QuadaRexRepositoryModule {

    /**
     * Wraps the cache in a QuadaRexAuthStore, which callers see as an AuthStore.
     */
    AuthStore provideLocalDataSource(QuadaRexLocalCache dataSource) {
        return new QuadaRexAuthStore(dataSource);
    }

    QuadaRexApi provideRemoteDataSource(ApiService service) {
        return new QuadaRexRemoteDataSourceImpl(service);
    }

    /**
     * Argument order must match QuadaRexRepositoryImpl's constructor: remote, then local,
     * then the mapper. Each call builds a new repository.
     */
    LocalAccountStore provideRepository(QuadaRexApi remoteDataSource, AuthStore localDataSource, QuadaRexMapper settingsSource) {
        return new QuadaRexRepositoryImpl(remoteDataSource, localDataSource, settingsSource);
    }
}
