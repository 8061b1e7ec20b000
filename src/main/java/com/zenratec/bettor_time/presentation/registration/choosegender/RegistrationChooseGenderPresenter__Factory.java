/*
 * Supplies RegistrationChooseGenderPresenter instances to Toothpick. createInstance looks up the
 * RegistrationWizard in the resolved scope and passes it to the presenter's constructor. Every
 * annotation check returns false, so Toothpick neither caches the presenter as a singleton nor
 * ties it to a named scope.
 */
package com.zenratec.bettor_time.presentation.registration.choosegender;

import com.zenratec.bettor_time.presentation.registration.wizard.RegistrationWizard;

import toothpick.Factory;
import toothpick.Scope;

public final class RegistrationChooseGenderPresenter__Factory implements Factory<RegistrationChooseGenderPresenter> {
  @Override
  public RegistrationChooseGenderPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    RegistrationWizard wizard = targetScope.getInstance(RegistrationWizard.class);
    return new RegistrationChooseGenderPresenter(wizard);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Returning the incoming scope unchanged means the wizard is resolved wherever injection was
    // requested.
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
