package login.approval.di;

import account.api.AuthStore;

import app.account.QuadaRexApi;

import app.mapper.QuadaRexMapper;

import app.repository.LocalAccountStore;

import com.dorvitro.common.account.data.datasource.local.QuadaRexLocalCache;
import com.dorvitro.common.account.data.datasource.local.QuadaRexLocalDataSource;
import com.dorvitro.common.account.data.datasource.remote.QuadaRexRemoteDataSourceImpl;
import com.dorvitro.common.account.data.repository.QuadaRexRepositoryImpl;

import network.api.ApiService;

public class QuadaRexRepositoryModule {

    /**
     * Wraps the cache in a QuadaRexLocalDataSource, which callers see as an AuthStore.
     */
    AuthStore provideLocalDataSource(QuadaRexLocalCache dataSource) {
        return new QuadaRexLocalDataSource(dataSource);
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
