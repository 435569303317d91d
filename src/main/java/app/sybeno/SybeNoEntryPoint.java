package app.sybeno;

import com.mellemex.uturn.app.mobile.feature.sybeno.SybeNoActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
        topLevelClass = SybeNoActivity.class
)
@InstallIn({ActivityComponent.class})
@GeneratedEntryPoint
public interface SybeNoEntryPoint {

    // BaseSybeNoActivity casts its generated component to this interface, so the component must
    // implement it.
    void injectSybeNoActivity(SybeNoActivity activity);
}
