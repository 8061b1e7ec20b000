/*
 * Lets the Toothpick injector build a RegistrationAgeRangePresenter: createInstance fetches the
 * RegistrationWizard from the scope and hands it to the constructor. The flag methods all answer
 * false, so the presenter has no scope or singleton marking, and Toothpick makes a new one for
 * each injection request unless a module binds it otherwise.
 */
package com.zenratec.bettor_time.presentation.registration.agerange;

import com.zenratec.bettor_time.presentation.registration.wizard.RegistrationWizard;

import toothpick.Factory;
import toothpick.Scope;

public final class RegistrationAgeRangePresenter__Factory implements Factory<RegistrationAgeRangePresenter> {
  @Override
  public RegistrationAgeRangePresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    RegistrationWizard wizard = targetScope.getInstance(RegistrationWizard.class);
    return new RegistrationAgeRangePresenter(wizard);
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
