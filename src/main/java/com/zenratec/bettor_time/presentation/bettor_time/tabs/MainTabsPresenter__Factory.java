/*
 * Creates a MainTabsPresenter from ten dependencies looked up in the scope passed to
 * createInstance, then hands them to the constructor in its parameter order. getTargetScope
 * returns the given scope unchanged, so the result depends on the bindings reachable from the
 * requesting scope. Every annotation flag returns false, so the presenter is not cached as a
 * singleton and each request builds a new one.
 */
package com.zenratec.bettor_time.presentation.bettor_time.tabs;

import com.zenratec.bettor_time.model.data.PermissionDelegate;
import com.zenratec.bettor_time.model.interactor.apps.ApplicationsInteractor;
import com.zenratec.bettor_time.model.interactor.blacklist.BlackListInteractor;
import com.zenratec.bettor_time.model.interactor.detectapp.DetectAppInteractor;
import com.zenratec.bettor_time.model.interactor.estimate.EstimateInteractor;
import com.zenratec.bettor_time.model.interactor.statistic.StatisticInteractor;
import com.zenratec.bettor_time.model.interactor.user.UserInteractor;
import com.zenratec.bettor_time.model.system.FlowRouter;
import com.zenratec.bettor_time.model.system.ResourceManager;
import com.zenratec.bettor_time.presentation.global.ErrorHandler;

import toothpick.Factory;
import toothpick.Scope;

public final class MainTabsPresenter__Factory implements Factory<MainTabsPresenter> {
  @Override
  public MainTabsPresenter createInstance(Scope scope) {
    // The locals are resolved in a different order than in the PrefetchPresenter factory. Only the
    // argument order in the constructor call decides the wiring.
    Scope targetScope = getTargetScope(scope);
    FlowRouter router = targetScope.getInstance(FlowRouter.class);
    EstimateInteractor estimateInteractor = targetScope.getInstance(EstimateInteractor.class);
    StatisticInteractor statisticInteractor = targetScope.getInstance(StatisticInteractor.class);
    ErrorHandler errorHandler = targetScope.getInstance(ErrorHandler.class);
    ResourceManager resourceManager = targetScope.getInstance(ResourceManager.class);
    DetectAppInteractor detectAppInteractor = targetScope.getInstance(DetectAppInteractor.class);
    ApplicationsInteractor applicationsInteractor = targetScope.getInstance(ApplicationsInteractor.class);
    PermissionDelegate permissionDelegate = targetScope.getInstance(PermissionDelegate.class);
    UserInteractor userInteractor = targetScope.getInstance(UserInteractor.class);
    BlackListInteractor blackListInteractor = targetScope.getInstance(BlackListInteractor.class);
    // The ten arguments all have distinct types, so a misplaced argument is caught at compile time
    // rather than passing the wrong dependency.
    return new MainTabsPresenter(router, estimateInteractor, statisticInteractor, errorHandler, resourceManager, detectAppInteractor, applicationsInteractor, permissionDelegate, userInteractor, blackListInteractor);
  }

  /**
   * Returning false here and in the other flag methods keeps the presenter unscoped. Two requests
   * from the same scope therefore receive two separate presenters.
   */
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
