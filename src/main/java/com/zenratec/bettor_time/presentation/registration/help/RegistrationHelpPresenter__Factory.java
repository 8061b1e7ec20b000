/*
 * Gives Toothpick a way to build a RegistrationHelpPresenter: the wizard is looked up in the
 * caller's scope and passed to the constructor. All annotation flags are false, so the presenter
 * is not cached or bound to a scope.
 */
package com.zenratec.bettor_time.presentation.registration.help;

import com.zenratec.bettor_time.presentation.registration.wizard.RegistrationWizard;

import toothpick.Factory;
import toothpick.Scope;

public final class RegistrationHelpPresenter__Factory implements Factory<RegistrationHelpPresenter> {
  @Override
  public RegistrationHelpPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Without an explicit binding, Toothpick can build the wizard through
    // RegistrationWizard__Factory, which in turn needs a FlowRouter from this scope.
    RegistrationWizard wizard = targetScope.getInstance(RegistrationWizard.class);
    return new RegistrationHelpPresenter(wizard);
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
