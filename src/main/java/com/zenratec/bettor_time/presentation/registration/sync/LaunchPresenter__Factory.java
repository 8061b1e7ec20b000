/*
 * Creates the LaunchPresenter for Toothpick from four dependencies found in the caller's scope:
 * the registration interactor, a Router, the wizard and the error handler. They are passed to the
 * constructor in that order. All annotation flags return false, so the presenter is neither a
 * singleton nor tied to a particular scope.
 */
package com.zenratec.bettor_time.presentation.registration.sync;

import com.zenratec.bettor_time.model.interactor.registration.RegistrationInteractor;
import com.zenratec.bettor_time.presentation.global.ErrorHandler;
import com.zenratec.bettor_time.presentation.registration.wizard.RegistrationWizard;

import ru.terrakok.cicerone.Router;

import toothpick.Factory;
import toothpick.Scope;

public final class LaunchPresenter__Factory implements Factory<LaunchPresenter> {
  @Override
  public LaunchPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    RegistrationInteractor interactor = targetScope.getInstance(RegistrationInteractor.class);
    // The router is looked up by the class Router itself. A binding for a different router type, such
    // as FlowRouter, will not satisfy this lookup.
    Router router = targetScope.getInstance(Router.class);
    // If the wizard comes from its generated factory, this scope must also supply a FlowRouter
    // alongside the plain Router resolved above.
    RegistrationWizard wizard = targetScope.getInstance(RegistrationWizard.class);
    ErrorHandler errorHandler = targetScope.getInstance(ErrorHandler.class);
    // Every lookup completes before construction, so a failure in any of them means no presenter
    // is created.
    return new LaunchPresenter(interactor,router,wizard,errorHandler);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasReleasableAnnotation() {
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
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }
}
