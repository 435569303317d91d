package app.troubleshooting;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.mellemex.uturn.app.mobile.feature.roms.RomLikeSyncWork;
import com.mellemex.uturn.app.mobile.feature.roms.RomLikeSyncWork_Factory;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

@DaggerGenerated
public final class RomLikeSyncWorkAssistedFactory_Impl implements RomLikeSyncWorkAssistedFactory {
  private final RomLikeSyncWork_Factory delegateFactory;

  public RomLikeSyncWorkAssistedFactory_Impl(RomLikeSyncWork_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public RomLikeSyncWork create(Context context, WorkerParameters params) {
    return delegateFactory.get(context, params);
  }

  public static Provider<RomLikeSyncWorkAssistedFactory> createFactoryProvider(
      RomLikeSyncWork_Factory delegateFactory) {
    return InstanceFactory.create(new RomLikeSyncWorkAssistedFactory_Impl(delegateFactory));
  }

  public static javax.inject.Provider<RomLikeSyncWorkAssistedFactory> create(
      RomLikeSyncWork_Factory delegateFactory) {
    return InstanceFactory.create(new RomLikeSyncWorkAssistedFactory_Impl(delegateFactory));
  }
}
