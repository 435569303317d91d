/*
 * Builds an AuthViewModel from a SessionManager, a ProfileApi and the Application. create() keeps
 * one provider for each, and get() resolves all three and passes them to the static newInstance,
 * which calls the AuthViewModel constructor. Neither qualifier nor scope metadata is set, so every
 * dependency is requested unqualified and each get() yields a new view model.
 */
package com.mellemex.uturn.app.mobile.feature.profile;

import app.session2.SessionManager;

import android.app.Application;

import com.mellemex.uturn.app.mobile.feature.profile.domain.ProfileApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.auth.AuthViewModel;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ProfileViewModel_Factory implements Factory<AuthViewModel> {
  private final Provider<SessionManager> sessionManagerProvider;
  
  private final Provider<ProfileApi> profileApiProvider;
  
  /**
   * Typed as Application rather than Context, so only an Application binding can satisfy it.
   */
  private final Provider<Application> applicationContextProvider;
  
  private ProfileViewModel_Factory(Provider<SessionManager> sessionManagerProvider,
      Provider<ProfileApi> profileApiProvider, Provider<Application> applicationContextProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.profileApiProvider = profileApiProvider;
    this.applicationContextProvider = applicationContextProvider;
  }
  
  @Override
  public AuthViewModel get() {
    // Argument order must match the AuthViewModel constructor. Every provider is queried on
    // each call.
    return newInstance(sessionManagerProvider.get(), profileApiProvider.get(), applicationContextProvider.get());
  }
  
  public static ProfileViewModel_Factory create(Provider<SessionManager> sessionManagerProvider,
      Provider<ProfileApi> profileApiProvider, Provider<Application> applicationContextProvider) {
    return new ProfileViewModel_Factory(sessionManagerProvider, profileApiProvider, applicationContextProvider);
  }
  
  /**
   * Callable directly with resolved values, without providers. The argument order is the
   * constructor's.
   */
  public static AuthViewModel newInstance(SessionManager sessionManager, ProfileApi profileApi,
      Application applicationContext) {
    return new AuthViewModel(sessionManager, profileApi, applicationContext);
  }
}
