/*
 * Produces HomePresenter objects for Toothpick. createInstance resolves a UserInteractor,
 * TipsInteractor, ErrorHandler, ResourceManager, NetworkStateProvider and FirebaseAnalytics from
 * the given scope and hands them to the constructor in that order. Because every annotation flag
 * is false and getTargetScope returns its argument, each request builds a new presenter bound to
 * no particular scope.
 */
package com.zenratec.bettor_time.presentation.bettor_time.tabs.home;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zenratec.bettor_time.model.data.NetworkStateProvider;
import com.zenratec.bettor_time.model.interactor.tips.TipsInteractor;
import com.zenratec.bettor_time.model.interactor.user.UserInteractor;
import com.zenratec.bettor_time.model.system.ResourceManager;
import com.zenratec.bettor_time.presentation.global.ErrorHandler;

import toothpick.Factory;
import toothpick.Scope;

public final class HomePresenter__Factory implements Factory<HomePresenter> {
  @Override
  @SuppressWarnings("unchecked")
  public HomePresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    UserInteractor userInteractor = targetScope.getInstance(UserInteractor.class);
    TipsInteractor tipsInteractor = targetScope.getInstance(TipsInteractor.class);
    ErrorHandler errorHandler = targetScope.getInstance(ErrorHandler.class);
    ResourceManager resourceManager = targetScope.getInstance(ResourceManager.class);
    NetworkStateProvider networkStateProvider = targetScope.getInstance(NetworkStateProvider.class);
    FirebaseAnalytics firebaseAnalytics = targetScope.getInstance(FirebaseAnalytics.class);
    // All six parameter types differ, so any mismatch with the constructor's signature shows up as
    // a compile error rather than a silent swap of arguments.
    return new HomePresenter(userInteractor, tipsInteractor, errorHandler, resourceManager, networkStateProvider, firebaseAnalytics);
  }

  @Override
  public boolean hasReleasableAnnotation() {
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

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  /**
   * False here means Toothpick places no scope restriction on where the presenter may be created.
   */
  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
