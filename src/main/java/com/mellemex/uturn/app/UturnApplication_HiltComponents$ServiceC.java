/*
 * Defines the per-service injection scope. Hilt builds one of these for each service instance and
 * fills that service's @Inject members through the abstract inject methods. As @Override shows,
 * each of these methods is declared by an interface or supertype. @ServiceScoped bindings are
 * created once per service. The subcomponent lists no modules and no child builders, so everything
 * a service receives comes from the component above it or from @Inject constructors.
 */
package com.mellemex.uturn.app;

import app.game.GameServiceEntryPoint;

import app.music.MusicPlaybackServiceEntryPoint;

import player.CassettePlaybackServiceInjector;

import netplay.LanGameRelayServiceInjector;

import app.alralin.SybeNoServiceEntryPoint;

import app.push2.UturnMessagingServiceEntryPoint;

import com.mellemex.uturn.app.mobile.feature.game.GameService;
import com.mellemex.uturn.app.mobile.feature.music.MusicPlaybackService;
import com.mellemex.uturn.app.mobile.feature.player.CassettePlaybackService;
import com.mellemex.uturn.app.shared.game.netplay.LanGameRelayService;
import com.mellemex.uturn.app.shared.sybeno.SybeNoService;
import com.mellemex.uturn.app.shared.push.UturnFirebaseMessagingService;

import dagger.Subcomponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.internal.GeneratedComponent;

@Subcomponent
@ServiceScoped
public abstract class UturnApplication_HiltComponents$ServiceC implements
    GameServiceEntryPoint,
    MusicPlaybackServiceEntryPoint,
    CassettePlaybackServiceInjector,
    LanGameRelayServiceInjector,
    SybeNoServiceEntryPoint,
    UturnMessagingServiceEntryPoint,
    ServiceComponent,
    GeneratedComponent {
  /**
   * Obtained as Hilt's ServiceComponentBuilder through ServiceCBuilderModule; the service instance
   * is set on it before build is called.
   */
  @Subcomponent.Builder
  public interface Builder extends ServiceComponentBuilder {
  }

  @Override
  public abstract void injectGameService(GameService arg0);

  @Override
  public abstract void injectMusicPlaybackService(MusicPlaybackService arg0);

  @Override
  public abstract void injectCassettePlaybackService(CassettePlaybackService arg0);

  @Override
  public abstract void injectSybeNoService(SybeNoService arg0);

  @Override
  public abstract void injectUturnFirebaseMessagingService(UturnFirebaseMessagingService arg0);

  @Override
  public abstract void injectLanGameRelayService(LanGameRelayService arg0);
}
