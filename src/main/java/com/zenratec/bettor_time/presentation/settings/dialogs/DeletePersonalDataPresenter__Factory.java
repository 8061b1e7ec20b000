/*
 * Builds a DeletePersonalDataPresenter for Toothpick by taking a Router, a RegistrationInteractor
 * and an ErrorHandler from the scope it is handed and passing them to the constructor. No member
 * injection follows construction.
 */
package com.zenratec.bettor_time.presentation.settings.dialogs;

import com.zenratec.bettor_time.model.interactor.registration.RegistrationInteractor;
import com.zenratec.bettor_time.presentation.global.ErrorHandler;

import ru.terrakok.cicerone.Router;

import toothpick.Factory;
import toothpick.Scope;

public final class DeletePersonalDataPresenter__Factory implements Factory<DeletePersonalDataPresenter> {
  @Override
  public DeletePersonalDataPresenter createInstance(Scope scope) {
    // getTargetScope returns its argument unchanged, so all lookups run against the caller's own
    // scope.
    Scope targetScope = getTargetScope(scope);
    Router router = targetScope.getInstance(Router.class);
    RegistrationInteractor registrationInteractor = targetScope.getInstance(RegistrationInteractor.class);
    ErrorHandler errorHandler = targetScope.getInstance(ErrorHandler.class);
    // Arguments go in the constructor's parameter order: router, then interactor, then error
    // handler.
    return new DeletePersonalDataPresenter(router, registrationInteractor, errorHandler);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Each flag below returns false, so the presenter is reported as having no scope, singleton or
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
