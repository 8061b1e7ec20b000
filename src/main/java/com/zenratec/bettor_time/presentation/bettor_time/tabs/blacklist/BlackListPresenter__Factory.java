/*
 * Produces a BlackListPresenter by fetching five dependencies from the requesting scope and
 * passing them to the constructor: network state, resources, error handling, user data and
 * FirebaseAnalytics. The flag methods all return false, so nothing is cached and each request gets
 * a new presenter.
 */
package com.zenratec.bettor_time.presentation.bettor_time.tabs.blacklist;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zenratec.bettor_time.model.data.NetworkStateProvider;
import com.zenratec.bettor_time.model.interactor.user.UserInteractor;
import com.zenratec.bettor_time.model.system.ResourceManager;
import com.zenratec.bettor_time.presentation.global.ErrorHandler;

import toothpick.Factory;
import toothpick.Scope;

public final class BlackListPresenter__Factory implements Factory<BlackListPresenter> {
  @Override
  public BlackListPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The local is named stateProvider but holds the NetworkStateProvider binding, and it fills
    // the constructor's first parameter.
    NetworkStateProvider stateProvider = targetScope.getInstance(NetworkStateProvider.class);
    ResourceManager resourceManager = targetScope.getInstance(ResourceManager.class);
    ErrorHandler errorHandler = targetScope.getInstance(ErrorHandler.class);
    UserInteractor userInteractor = targetScope.getInstance(UserInteractor.class);
    FirebaseAnalytics firebaseAnalytics = targetScope.getInstance(FirebaseAnalytics.class);
    return new BlackListPresenter(stateProvider, resourceManager, errorHandler, userInteractor, firebaseAnalytics);
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  /**
   * The argument is returned unchanged, so FirebaseAnalytics and the other four types are resolved
   * from bindings reachable from the caller's scope.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
}
