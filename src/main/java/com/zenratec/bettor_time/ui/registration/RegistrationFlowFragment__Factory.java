/*
 * Builds RegistrationFlowFragment objects for Toothpick by constructing the fragment and passing
 * it to RegistrationFlowFragment__MemberInjector, which sets the FlowFragment field and then its
 * own.
 */
package com.zenratec.bettor_time.ui.registration;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class RegistrationFlowFragment__Factory implements Factory<RegistrationFlowFragment> {
  private MemberInjector<RegistrationFlowFragment> memberInjector = new RegistrationFlowFragment__MemberInjector();

  @Override public RegistrationFlowFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    RegistrationFlowFragment registrationFlowFragment = new RegistrationFlowFragment();
    // All three injected fields are set here, after the constructor, so they are null while the
    // constructor runs.
    memberInjector.inject(registrationFlowFragment, targetScope);
    return registrationFlowFragment;
  }

  /**
   * These annotation flags all return false, so the fragment is not cached and each request builds
   * a new one.
   */
  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  /**
   * Resolves against the caller's scope, which must supply Router, RegistrationWizard and NavigatorHolder.
   */
  @Override public Scope getTargetScope(Scope current) {
    return current;
  }
}
