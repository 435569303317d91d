/*
 * Hilt entry point installed in the service component; BaseUturnMessagingService casts its
 * generated component to this interface and calls the single method to inject the messaging
 * service's fields.
 */
package app.push2;

import com.mellemex.uturn.app.shared.push.UturnFirebaseMessagingService;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({ServiceComponent.class})
@OriginatingElement(topLevelClass = UturnFirebaseMessagingService.class)
@GeneratedEntryPoint
public interface UturnMessagingServiceEntryPoint {
    void injectUturnFirebaseMessagingService(UturnFirebaseMessagingService uturnFirebaseMessagingService);
}
