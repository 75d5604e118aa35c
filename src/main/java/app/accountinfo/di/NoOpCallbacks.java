/*
 * Empty AuthRepositoryImpl.Callbacks implementation that AuthModule passes to every
 * AuthRepositoryImpl it builds.
 */
package app.accountinfo.di;

import data.AuthRepositoryImpl;

public final class NoOpCallbacks implements AuthRepositoryImpl.Callbacks {}
