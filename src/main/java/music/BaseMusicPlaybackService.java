package music;

import androidx.media3.session.MediaSessionService;

import app.music.MusicPlaybackServiceEntryPoint;
import com.mellemex.uturn.app.mobile.feature.music.MusicPlaybackService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of MusicPlaybackService: builds the service component lazily and injects the service's fields
 * from it once, on create.
 */
public abstract class BaseMusicPlaybackService extends MediaSessionService implements GeneratedComponentManagerHolder {
    public volatile ServiceComponentManager serviceComponentManager;
    public boolean injected = false;
    public final Object lock = new Object();

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override // android.app.Service
    public void onCreate() {
        // The fields are set before the session service starts.
        injectMembers();
        super.onCreate();
    }

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public final ServiceComponentManager componentManager() {
        if (this.serviceComponentManager == null) {
            synchronized (this.lock) {
                if (this.serviceComponentManager == null) {
                    this.serviceComponentManager = new ServiceComponentManager(this);
                }
            }
        }
        return this.serviceComponentManager;
    }

    public void injectMembers() {
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((MusicPlaybackServiceEntryPoint) generatedComponent()).injectMusicPlaybackService((MusicPlaybackService) UnsafeCasts.unsafeCast(this));
    }
}
