/*
 * Builds the data sources behind the account repository from the Account in the fragment
 * arguments. These are a CalDAV calendar list, a local calendar store, account settings, an auth
 * connector for the tenant domain, and two CardDAV contacts sources. Every method reads the
 * account again and builds a new object, and none of them keeps state between calls.
 */
package app.accountinfo.di;

import contacts.api.ContactsApi;
import contacts.api.LocalContactsSource;
import contacts.api.RemoteContactsSource;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.dorvitro.connector.data.datasource.remote.contacts.ContactsRemoteDataSourceImpl;
import com.dorvitro.entity.MultiTenantItem;
import com.dorvitro.repository.multitenant.MultiTenantAccountMapper;

import account.AccountSettings;
import account.AccountSettingsImpl;
import app.dorvitro.calendar.CalDavCalendarProvider;
import app.dorvitro.calendar.CalendarListProvider;
import app.sync.account.AccountSyncFragment;
import auth.connector.AuthApi;
import auth.connector.AuthConnector;
import auth.connector.AuthConnectorImpl;
import auth.connector.MeApi;
import calendar.CalendarDatabaseStore;
import calendar.CalendarLocalStore;
import network.retrofit.RetrofitServiceFactory;
import network.retrofit.SessionServiceFactory;
import resource.AccountUtils;

public class DataSourceModule {

    private Account getAccount(AccountSyncFragment fragment) {
        // Needs fragment arguments holding an Account under "account"; every builder here depends
        // on it.
        return fragment.getArguments().getParcelable("account");
    }

    private MultiTenantItem getMultiTenantItem(AccountSyncFragment fragment) {
        // Looks the account up through AccountManager on each call, so the domain and session
        // reflect the stored account at that moment.
        return MultiTenantAccountMapper
                .fromAccount(AccountManager.get(fragment.getContext()), getAccount(fragment));
    }

    CalendarListProvider createContactsDataSource(AccountSyncFragment fragment) {
        // The value from getCaldavUserId becomes the calendar provider's second argument.
        String serverUrl = AccountUtils.getCaldavUserId(AccountManager.get(fragment.getContext()), getAccount(fragment));

        return new CalDavCalendarProvider(
                fragment.getContext(),
                serverUrl
        );
    }

    CalendarLocalStore createLocalStorage(AccountSyncFragment fragment) {
        return new CalendarDatabaseStore(fragment.getContext());
    }

    AccountSettings createAccountSyncSource(AccountSyncFragment fragment) {
        AccountManager accountManager = AccountManager.get(fragment.getContext());
        Account account = getAccount(fragment);

        // getActivity() is read at creation time; a fragment that is not yet attached, or no
        // longer attached, passes null.
        return new AccountSettingsImpl(account, accountManager, fragment.getActivity());
    }

    AuthConnector createDomainSource(AccountSyncFragment fragment) {
        MultiTenantItem multiTenantItem = getMultiTenantItem(fragment);
        AuthApi authApi = SessionServiceFactory.createService(multiTenantItem.getDomain(), AuthApi.class, multiTenantItem.getSession());
        // AuthApi and MeApi share the same domain and session; MeApi is created through
        // createServiceWithOption with the extra flag set to true.
        MeApi meApi = SessionServiceFactory.createServiceWithOption(multiTenantItem.getDomain(), MeApi.class, multiTenantItem.getSession(), true);
        return new AuthConnectorImpl(authApi, meApi, AccountUtils.getBuildInfo());
    }

    LocalContactsSource createMemberDataSource(AccountSyncFragment fragment) {
        Account account = getAccount(fragment);

        // The member and person sources differ only in the prefix given to buildUserIdWithDomain
        // ("carddav-members" here and "carddav" below) and in the CONTACTS_TYPE passed to the data
        // source. Both use the long-timeout Retrofit service.
        ContactsApi api = RetrofitServiceFactory.createLongTimeoutService(
                AccountUtils.buildUserIdWithDomain("carddav-members", AccountManager.get(fragment.getContext()), account),
                ContactsApi.class
        );

        return new ContactsRemoteDataSourceImpl(api, ContactsRemoteDataSourceImpl.CONTACTS_TYPE.CONTACTS_MEMBER);
    }

    RemoteContactsSource createPersonDataSource(AccountSyncFragment fragment) {
        Account account = getAccount(fragment);

        ContactsApi api = RetrofitServiceFactory.createLongTimeoutService(
                AccountUtils.buildUserIdWithDomain("carddav", AccountManager.get(fragment.getContext()), account),
                ContactsApi.class
        );

        return new ContactsRemoteDataSourceImpl(api, ContactsRemoteDataSourceImpl.CONTACTS_TYPE.CONTACTS_PERSON);
    }
}
