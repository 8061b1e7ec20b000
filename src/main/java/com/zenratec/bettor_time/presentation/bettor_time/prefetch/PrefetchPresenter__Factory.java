/*
 * Constructs a PrefetchPresenter by resolving ten dependencies from the scope handed to
 * createInstance and passing them in order to the constructor. getTargetScope returns that same
 * scope, so lookups use whatever bindings the requesting scope can reach. Every annotation flag
 * method returns false, so the presenter is not treated as singleton, scoped or releasable, and
 * each call creates a new presenter.
 */
package com.zenratec.bettor_time.presentation.bettor_time.prefetch;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zenratec.bettor_time.model.data.PermissionDelegate;
import com.zenratec.bettor_time.model.interactor.apps.ApplicationsInteractor;
import com.zenratec.bettor_time.model.interactor.authentication.AuthenticationInteractor;
import com.zenratec.bettor_time.model.interactor.statistic.StatisticInteractor;
import com.zenratec.bettor_time.model.interactor.user.UserInteractor;
import com.zenratec.bettor_time.model.system.FlowRouter;
import com.zenratec.bettor_time.model.system.ResourceManager;
import com.zenratec.bettor_time.model.system.SchedulerProvider;
import com.zenratec.bettor_time.presentation.global.ErrorHandler;

import toothpick.Factory;
import toothpick.Scope;

public final class PrefetchPresenter__Factory implements Factory<PrefetchPresenter> {
  @Override
  public PrefetchPresenter createInstance(Scope scope) {
    // Because getTargetScope returns its argument, targetScope is the caller's scope. A binding
    // that scope cannot supply shows up in one of the getInstance calls below, before the
    // constructor runs.
    Scope targetScope = getTargetScope(scope);
    UserInteractor userInteractor = targetScope.getInstance(UserInteractor.class);
    AuthenticationInteractor authenticationInteractor = targetScope.getInstance(AuthenticationInteractor.class);
    ApplicationsInteractor applicationsInteractor = targetScope.getInstance(ApplicationsInteractor.class);
    StatisticInteractor statisticInteractor = targetScope.getInstance(StatisticInteractor.class);
    PermissionDelegate permissionDelegate = targetScope.getInstance(PermissionDelegate.class);
    FlowRouter router = targetScope.getInstance(FlowRouter.class);
    ErrorHandler errorHandler = targetScope.getInstance(ErrorHandler.class);
    FirebaseAnalytics firebaseAnalytics = targetScope.getInstance(FirebaseAnalytics.class);
    SchedulerProvider schedulerProvider = targetScope.getInstance(SchedulerProvider.class);
    ResourceManager resourceManager = targetScope.getInstance(ResourceManager.class);
    // Arguments go by position in the constructor's parameter order. All ten have distinct types,
    // so swapping two positions fails to compile instead of wiring the wrong object.
    return new PrefetchPresenter(userInteractor, authenticationInteractor, applicationsInteractor, statisticInteractor, permissionDelegate, router, errorHandler, firebaseAnalytics, schedulerProvider, resourceManager);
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
