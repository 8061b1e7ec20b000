/*
 * Produces a RegistrationGetStartedPresenter for Toothpick by resolving the RegistrationWizard
 * from the given scope and passing it to the constructor. No scope, singleton or releasable flag
 * is set, so the presenter stays unscoped.
 */
package com.zenratec.bettor_time.presentation.registration.getstarted;

import com.zenratec.bettor_time.presentation.registration.wizard.RegistrationWizard;

import toothpick.Factory;
import toothpick.Scope;

public final class RegistrationGetStartedPresenter__Factory implements Factory<RegistrationGetStartedPresenter> {
  @Override
  public RegistrationGetStartedPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    RegistrationWizard wizard = targetScope.getInstance(RegistrationWizard.class);
    return new RegistrationGetStartedPresenter(wizard);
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
