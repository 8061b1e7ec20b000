/*
 * Wires a ChartTabPresenter from six scope-bound dependencies: user data, error handling,
 * resources, analytics, a ChartStatisticTabMode and network state. createInstance fetches each one
 * from the target scope, which is simply the scope it is given, and then calls the constructor
 * with them in the same order. Every annotation query returns false, so Toothpick neither caches
 * the presenter as a singleton nor confines it to a scope.
 */
package com.zenratec.bettor_time.presentation.bettor_time.tabs.chart;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zenratec.bettor_time.entities.ChartStatisticTabMode;
import com.zenratec.bettor_time.model.data.NetworkStateProvider;
import com.zenratec.bettor_time.model.interactor.user.UserInteractor;
import com.zenratec.bettor_time.model.system.ResourceManager;
import com.zenratec.bettor_time.presentation.global.ErrorHandler;

import toothpick.Factory;
import toothpick.Scope;

public final class ChartTabPresenter__Factory implements Factory<ChartTabPresenter> {
  @Override
  @SuppressWarnings("unchecked")
  public ChartTabPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    UserInteractor userInteractor = targetScope.getInstance(UserInteractor.class);
    ErrorHandler errorHandler = targetScope.getInstance(ErrorHandler.class);
    ResourceManager resourceManager = targetScope.getInstance(ResourceManager.class);
    FirebaseAnalytics firebaseAnalytics = targetScope.getInstance(FirebaseAnalytics.class);
    // The tab mode is fetched by type just like the services, so the mode this presenter gets
    // depends on what the requesting scope supplies for ChartStatisticTabMode.
    ChartStatisticTabMode chartStatisticTabMode = targetScope.getInstance(ChartStatisticTabMode.class);
    NetworkStateProvider networkStateProvider = targetScope.getInstance(NetworkStateProvider.class);
    return new ChartTabPresenter(userInteractor, errorHandler, resourceManager, firebaseAnalytics, chartStatisticTabMode, networkStateProvider);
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
