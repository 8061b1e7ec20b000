/*
 * Creates a BettorTimeFlowFragment with its no-argument constructor, then fills its injected
 * fields through BettorTimeFlowFragment__MemberInjector using the same scope.
 */
package com.zenratec.bettor_time.ui.bettor_time;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class BettorTimeFlowFragment__Factory implements Factory<BettorTimeFlowFragment> {
  /**
   * A single injector is held per factory object and reused on every createInstance call.
   */
  private MemberInjector<BettorTimeFlowFragment> memberInjector = new BettorTimeFlowFragment__MemberInjector();

  @Override
  public BettorTimeFlowFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    BettorTimeFlowFragment bettorTimeFlowFragment = new BettorTimeFlowFragment();
    // Injection runs after construction, so the fragment's injected fields are still unset while
    // its constructor executes.
    memberInjector.inject(bettorTimeFlowFragment, targetScope);
    return bettorTimeFlowFragment;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Every flag returns false, so the fragment is reported as unscoped and non-singleton.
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
