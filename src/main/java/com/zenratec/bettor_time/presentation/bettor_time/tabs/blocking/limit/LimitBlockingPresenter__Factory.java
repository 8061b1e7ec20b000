/*
 * Assembles a LimitBlockingPresenter from four dependencies looked up in the caller's scope: the
 * user and statistic interactors, an ErrorHandler and a NetworkStateProvider. The scope is used as
 * given, and every flag method returns false. The presenter is therefore neither cached nor tied
 * to a scope, and each createInstance call returns a new one.
 */
package com.zenratec.bettor_time.presentation.bettor_time.tabs.blocking.limit;

import com.zenratec.bettor_time.model.data.NetworkStateProvider;
import com.zenratec.bettor_time.model.interactor.statistic.StatisticInteractor;
import com.zenratec.bettor_time.model.interactor.user.UserInteractor;
import com.zenratec.bettor_time.presentation.global.ErrorHandler;

import toothpick.Factory;
import toothpick.Scope;

public final class LimitBlockingPresenter__Factory implements Factory<LimitBlockingPresenter> {
  @Override
  public LimitBlockingPresenter createInstance(Scope scope) {
    // Unlike the BlockingPresenter factory, this one requests no ResourceManager or
    // FirebaseAnalytics, so it does not need those bindings.
    Scope targetScope = getTargetScope(scope);
    UserInteractor userInteractor = targetScope.getInstance(UserInteractor.class);
    StatisticInteractor statisticInteractor = targetScope.getInstance(StatisticInteractor.class);
    ErrorHandler errorHandler = targetScope.getInstance(ErrorHandler.class);
    NetworkStateProvider networkStateProvider = targetScope.getInstance(NetworkStateProvider.class);
    return new LimitBlockingPresenter(userInteractor, statisticInteractor, errorHandler, networkStateProvider);
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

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
