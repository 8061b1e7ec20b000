/*
 * Supplies ReportPresenter instances to Toothpick: createInstance asks the given scope for a
 * ResourceManager, a UserInteractor and an ErrorHandler and hands them to the constructor in that
 * order.
 */
package com.zenratec.bettor_time.presentation.settings.dialogs;

import com.zenratec.bettor_time.model.interactor.user.UserInteractor;
import com.zenratec.bettor_time.model.system.ResourceManager;
import com.zenratec.bettor_time.presentation.global.ErrorHandler;

import toothpick.Factory;
import toothpick.Scope;

public final class ReportPresenter__Factory implements Factory<ReportPresenter> {
  @Override
  public ReportPresenter createInstance(Scope scope) {
    // All three lookups finish before the constructor runs, so the presenter only ever receives a
    // complete set of dependencies.
    Scope targetScope = getTargetScope(scope);
    ResourceManager resourceManager = targetScope.getInstance(ResourceManager.class);
    UserInteractor userInteractor = targetScope.getInstance(UserInteractor.class);
    ErrorHandler errorHandler = targetScope.getInstance(ErrorHandler.class);
    return new ReportPresenter(resourceManager, userInteractor, errorHandler);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * All five flags return false: ReportPresenter is reported with no scope, singleton or
   * releasable marking.
   */
  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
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
}
