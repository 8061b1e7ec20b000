/*
 * Builds the RegistrationWizard that the registration presenter factories look up, by resolving a
 * FlowRouter from the given scope and wrapping it in a new wizard. No singleton or scope flag is
 * set, so each request that goes through this factory produces a separate wizard over whatever
 * FlowRouter the scope returns.
 */
package com.zenratec.bettor_time.presentation.registration.wizard;

import com.zenratec.bettor_time.model.system.FlowRouter;

import toothpick.Factory;
import toothpick.Scope;

public final class RegistrationWizard__Factory implements Factory<RegistrationWizard> {
  @Override
  public RegistrationWizard createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    FlowRouter router = targetScope.getInstance(FlowRouter.class);
    return new RegistrationWizard(router);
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
