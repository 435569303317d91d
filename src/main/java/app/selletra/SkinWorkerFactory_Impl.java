package app.selletra;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.mellemex.uturn.app.mobile.feature.touchskins.SelleTraInstallWork;
import com.mellemex.uturn.app.mobile.feature.touchskins.SelleTraInstallWork_Factory;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

/**
 * The assisted factory's implementation, in the form dagger-compiler gives it: WorkManager's two
 * arguments go to the worker's factory, which takes the rest from its providers.
 */
@DaggerGenerated
public final class SkinWorkerFactory_Impl implements SkinWorkerFactory {
    private final SelleTraInstallWork_Factory delegateFactory;

    public SkinWorkerFactory_Impl(SelleTraInstallWork_Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public SelleTraInstallWork create(Context context, WorkerParameters parameters) {
        return delegateFactory.get(context, parameters);
    }

    public static javax.inject.Provider<SkinWorkerFactory> create(SelleTraInstallWork_Factory delegateFactory) {
        return InstanceFactory.create(new SkinWorkerFactory_Impl(delegateFactory));
    }

    public static Provider<SkinWorkerFactory> createFactoryProvider(SelleTraInstallWork_Factory delegateFactory) {
        return InstanceFactory.create(new SkinWorkerFactory_Impl(delegateFactory));
    }
}
