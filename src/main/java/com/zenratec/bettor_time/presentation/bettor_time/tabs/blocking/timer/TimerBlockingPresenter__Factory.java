/*
 * Supplies Toothpick with TimerBlockingPresenter instances. createInstance asks the requested
 * scope for a UserInteractor, an ErrorHandler and a NetworkStateProvider, in the constructor's
 * argument order, and builds a new presenter from them. All five annotation checks return false
 * and getTargetScope passes the scope through, so no instance is cached or tied to a named scope.
 */
package com.zenratec.bettor_time.presentation.bettor_time.tabs.blocking.timer;

import com.zenratec.bettor_time.model.data.NetworkStateProvider;
import com.zenratec.bettor_time.model.interactor.user.UserInteractor;
import com.zenratec.bettor_time.presentation.global.ErrorHandler;

import toothpick.Factory;
import toothpick.Scope;

public final class TimerBlockingPresenter__Factory implements Factory<TimerBlockingPresenter> {
  @Override
  @SuppressWarnings("unchecked")
  public TimerBlockingPresenter createInstance(Scope scope) {
    // If any of the three lookups finds no binding, the call fails and no presenter is built.
    Scope targetScope = getTargetScope(scope);
    UserInteractor userInteractor = targetScope.getInstance(UserInteractor.class);
    ErrorHandler errorHandler = targetScope.getInstance(ErrorHandler.class);
    NetworkStateProvider networkStateProvider = targetScope.getInstance(NetworkStateProvider.class);
    return new TimerBlockingPresenter(userInteractor, errorHandler, networkStateProvider);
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

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
