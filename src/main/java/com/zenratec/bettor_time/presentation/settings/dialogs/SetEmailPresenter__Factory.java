/*
 * Creates a SetEmailPresenter from four scope lookups: a SetEmailDialogType, a UserInteractor, a
 * ResourceManager and an ErrorHandler. Nothing is injected after construction.
 */
package com.zenratec.bettor_time.presentation.settings.dialogs;

import com.zenratec.bettor_time.model.interactor.user.UserInteractor;
import com.zenratec.bettor_time.model.system.ResourceManager;
import com.zenratec.bettor_time.presentation.global.ErrorHandler;
import com.zenratec.bettor_time.ui.settings.dialogs.SetEmailDialogType;

import toothpick.Factory;
import toothpick.Scope;

public final class SetEmailPresenter__Factory implements Factory<SetEmailPresenter> {
  @Override
  public SetEmailPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The dialog type is resolved from the scope like a service. Whichever SetEmailDialogType that
    // scope yields decides how the presenter is configured, so scopes with different bindings
    // produce differently set-up presenters.
    SetEmailDialogType dialogType = targetScope.getInstance(SetEmailDialogType.class);
    UserInteractor userInteractor = targetScope.getInstance(UserInteractor.class);
    ResourceManager resourceManager = targetScope.getInstance(ResourceManager.class);
    ErrorHandler errorHandler = targetScope.getInstance(ErrorHandler.class);
    // The constructor order here is dialog type, user interactor, resource manager, error handler.
    return new SetEmailPresenter(dialogType, userInteractor, resourceManager, errorHandler);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * These flags all return false, reporting no scope, singleton or releasable marking for the
   * presenter.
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
