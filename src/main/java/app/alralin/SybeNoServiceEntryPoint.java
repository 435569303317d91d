package app.alralin;

import com.mellemex.uturn.app.shared.sybeno.SybeNoService;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Installed in the service component, which implements this interface. This lets
 * SybeNoServiceBase cast its generated component to it.
 */
@InstallIn(ServiceComponent.class)
@OriginatingElement(topLevelClass = SybeNoService.class)
@GeneratedEntryPoint
public interface SybeNoServiceEntryPoint {
    void injectSybeNoService(SybeNoService service);
}
