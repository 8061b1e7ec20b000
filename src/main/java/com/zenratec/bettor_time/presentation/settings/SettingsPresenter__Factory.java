/*
 * Assembles a SettingsPresenter for Toothpick from nine dependencies resolved in the caller's
 * scope. These are the FlowRouter; the user, tips and authentication interactors; the resource
 * manager, error handler, network state provider and permission delegate; and the
 * FirebaseAnalytics instance. They are passed to the constructor in lookup order. Every annotation
 * flag returns false, so the presenter is unscoped and rebuilt for each injection.
 */
package com.zenratec.bettor_time.presentation.settings;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zenratec.bettor_time.model.data.NetworkStateProvider;
import com.zenratec.bettor_time.model.data.PermissionDelegate;
import com.zenratec.bettor_time.model.interactor.authentication.AuthenticationInteractor;
import com.zenratec.bettor_time.model.interactor.tips.TipsInteractor;
import com.zenratec.bettor_time.model.interactor.user.UserInteractor;
import com.zenratec.bettor_time.model.system.FlowRouter;
import com.zenratec.bettor_time.model.system.ResourceManager;
import com.zenratec.bettor_time.presentation.global.ErrorHandler;

import toothpick.Factory;
import toothpick.Scope;

public final class SettingsPresenter__Factory implements Factory<SettingsPresenter> {
  @Override
  public SettingsPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // This lookup asks for FlowRouter, not the plain Router that LaunchPresenter__Factory
    // requests; Toothpick keys bindings by class, so the two are resolved independently.
    FlowRouter router = targetScope.getInstance(FlowRouter.class);
    UserInteractor userInteractor = targetScope.getInstance(UserInteractor.class);
    TipsInteractor tipsInteractor = targetScope.getInstance(TipsInteractor.class);
    AuthenticationInteractor authenticationInteractor = targetScope.getInstance(AuthenticationInteractor.class);
    ResourceManager resourceManager = targetScope.getInstance(ResourceManager.class);
    ErrorHandler errorHandler = targetScope.getInstance(ErrorHandler.class);
    NetworkStateProvider networkStateProvider = targetScope.getInstance(NetworkStateProvider.class);
    PermissionDelegate permissionDelegate = targetScope.getInstance(PermissionDelegate.class);
    FirebaseAnalytics analytics = targetScope.getInstance(FirebaseAnalytics.class);
    // Arguments are passed positionally in the constructor's parameter order, so any change to
    // that constructor needs the same change here.
    return new SettingsPresenter(router,userInteractor,tipsInteractor,authenticationInteractor,resourceManager,errorHandler,networkStateProvider,permissionDelegate,analytics);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }
}
