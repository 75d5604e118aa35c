/*
 * Holds the single method that turns already resolved sources into the account repository;
 * AccountRepositoryFactory calls it once per get().
 */
package app.accountinfo.di;

import contacts.api.LocalContactsSource;
import contacts.api.RemoteContactsSource;

import com.dorvitro.connector.data.repository.DorvitroAccountRepositoryImpl;
import com.dorvitro.connector.domain.repository.DorvitroAccountRepository;

import account.AccountSettings;
import app.dorvitro.calendar.CalendarListProvider;
import auth.connector.AuthConnector;
import calendar.CalendarLocalStore;
import domain.AuthRepository;

/**
 * Assembles DorvitroAccountRepositoryImpl from auth, contacts, calendar and account-settings
 * sources.
 */
public class AccountRepositoryModule {
    DorvitroAccountRepository createRepository(AuthRepository authRepository,
                                             AuthConnector apiDomainSource,
                                             LocalContactsSource localSource,
                                             RemoteContactsSource remoteMemberContactsSource,
                                             CalendarLocalStore calendarLocalStore,
                                             CalendarListProvider calendarListSource,
                                             AccountSettings accountSettings) {
        // Each call builds a new DorvitroAccountRepositoryImpl. No argument is checked or wrapped,
        // so a null source passes straight into the repository.
        return new DorvitroAccountRepositoryImpl(authRepository,
                apiDomainSource,
                localSource,
                remoteMemberContactsSource,
                calendarLocalStore,
                calendarListSource,
                accountSettings
        );
    }
}
