package settings;

import com.mellemex.uturn.app.shared.settings.StorageFrameworkPickerLauncher;

/**
 * Implemented by the Hilt component; the Hilt base of StorageFrameworkPickerLauncher casts the component to it to
 * inject StorageFrameworkPickerLauncher.
 */
public interface StorageFrameworkPickerLauncherInjector {
    void injectStorageFrameworkPickerLauncher(StorageFrameworkPickerLauncher instance);
}
