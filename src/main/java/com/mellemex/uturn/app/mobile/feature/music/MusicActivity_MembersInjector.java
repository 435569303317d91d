/*
 * Fills five fields of a MusicActivity from five providers that the injector keeps for its whole
 * life. create() stores the providers. injectMembers() asks each provider for one value per call
 * and passes it to a matching static setter, which writes the field directly. The setters can also
 * be called alone with ready values, without any provider. The empty qualifier metadata means none
 * of the five bindings is qualified.
 */
package com.mellemex.uturn.app.mobile.feature.music;

import app.music.DspSettingsStore;
import app.music.InterferenceSettings;
import app.music.MusicRoamingController;

import app.session2.SessionManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

import app.session3.SessionRevoker;

@QualifierMetadata
@DaggerGenerated
public final class MusicActivity_MembersInjector implements MembersInjector<MusicActivity> {
  /**
   * Providers are kept rather than values, so each injectMembers() call fetches anew. Whether it
   * gets the same objects each time depends on the scope of each binding.
   */
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<SessionRevoker> sessionAuthorityProvider;

  private final Provider<DspSettingsStore> dspSettingsStoreProvider;

  private final Provider<InterferenceSettings> interferenceSettingsStoreProvider;

  private final Provider<MusicRoamingController> roamingStoreProvider;

  private MusicActivity_MembersInjector(
      Provider<SessionManager> sessionManagerProvider,
      Provider<SessionRevoker> sessionAuthorityProvider,
      Provider<DspSettingsStore> dspSettingsStoreProvider,
      Provider<InterferenceSettings> interferenceSettingsStoreProvider,
      Provider<MusicRoamingController> roamingStoreProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.sessionAuthorityProvider = sessionAuthorityProvider;
    this.dspSettingsStoreProvider = dspSettingsStoreProvider;
    this.interferenceSettingsStoreProvider = interferenceSettingsStoreProvider;
    this.roamingStoreProvider = roamingStoreProvider;
  }

  /**
   * This is the only way to build the injector, because the constructor is private. All five
   * provider types differ, so passing two arguments in swapped order fails to compile instead of
   * mixing up fields.
   */
  public static MembersInjector<MusicActivity> create(
      Provider<SessionManager> sessionManagerProvider,
      Provider<SessionRevoker> sessionAuthorityProvider,
      Provider<DspSettingsStore> dspSettingsStoreProvider,
      Provider<InterferenceSettings> interferenceSettingsStoreProvider,
      Provider<MusicRoamingController> roamingStoreProvider) {
    return new MusicActivity_MembersInjector(sessionManagerProvider, sessionAuthorityProvider, dspSettingsStoreProvider, interferenceSettingsStoreProvider, roamingStoreProvider);
  }

  /**
   * Fields are set in declaration order. If a provider's get() throws, the fields set before it
   * stay set and the later ones are not assigned, leaving the activity partly injected.
   */
  @Override
  public void injectMembers(MusicActivity instance) {
    injectSessionManager(instance, sessionManagerProvider.get());
    injectSessionAuthority(instance, sessionAuthorityProvider.get());
    injectDspSettingsStore(instance, dspSettingsStoreProvider.get());
    injectInterferenceSettingsStore(instance, interferenceSettingsStoreProvider.get());
    injectRoamingStore(instance, roamingStoreProvider.get());
  }

  /**
   * The setter writes the field directly, so MusicActivity.sessionManager must be reachable from
   * this package. The annotation's string names that target field for Dagger's metadata.
   */
  @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.music.MusicActivity.sessionManager")
  public static void injectSessionManager(MusicActivity instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.music.MusicActivity.sessionAuthority")
  public static void injectSessionAuthority(MusicActivity instance,
      SessionRevoker sessionAuthority) {
    instance.sessionAuthority = sessionAuthority;
  }

  @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.music.MusicActivity.dspSettingsStore")
  public static void injectDspSettingsStore(MusicActivity instance,
      DspSettingsStore dspSettingsStore) {
    instance.dspSettingsStore = dspSettingsStore;
  }

  @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.music.MusicActivity.interferenceSettingsStore")
  public static void injectInterferenceSettingsStore(MusicActivity instance,
      InterferenceSettings interferenceSettingsStore) {
    instance.interferenceSettingsStore = interferenceSettingsStore;
  }

  @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.music.MusicActivity.roamingStore")
  public static void injectRoamingStore(MusicActivity instance,
      MusicRoamingController roamingStore) {
    instance.roamingStore = roamingStore;
  }
}
