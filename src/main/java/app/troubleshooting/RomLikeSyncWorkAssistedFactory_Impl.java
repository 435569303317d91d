package app.troubleshooting;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.mellemex.uturn.app.mobile.feature.roms.RomLikeSyncWork;
import com.mellemex.uturn.app.mobile.feature.roms.RomLikeSyncWork_Factory;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

/**
 * The assisted factory's implementation, in the form dagger-compiler gives it: WorkManager's two
 * arguments go to the worker's factory, which takes the rest from its providers.
 */
@DaggerGenerated
public final class RomLikeSyncWorkAssistedFactory_Impl implements RomLikeSyncWorkAssistedFactory {
    private final RomLikeSyncWork_Factory delegateFactory;

    public RomLikeSyncWorkAssistedFactory_Impl(RomLikeSyncWork_Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public RomLikeSyncWork create(Context context, WorkerParameters parameters) {
        return delegateFactory.get(context, parameters);
    }

    public static javax.inject.Provider<RomLikeSyncWorkAssistedFactory> create(RomLikeSyncWork_Factory delegateFactory) {
        return InstanceFactory.create(new RomLikeSyncWorkAssistedFactory_Impl(delegateFactory));
    }

    public static Provider<RomLikeSyncWorkAssistedFactory> createFactoryProvider(RomLikeSyncWork_Factory delegateFactory) {
        return InstanceFactory.create(new RomLikeSyncWorkAssistedFactory_Impl(delegateFactory));
    }
}
