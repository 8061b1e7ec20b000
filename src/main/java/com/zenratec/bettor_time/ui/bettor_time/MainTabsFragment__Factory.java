/*
 * Creates a MainTabsFragment through its no-argument constructor and then passes it to
 * MainTabsFragment__MemberInjector so its fields are filled from the same scope.
 */
package com.zenratec.bettor_time.ui.bettor_time;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class MainTabsFragment__Factory implements Factory<MainTabsFragment> {
  /**
   * The injector is created once per factory and shared by all createInstance calls.
   */
  private MemberInjector<MainTabsFragment> memberInjector = new MainTabsFragment__MemberInjector();

  @Override
  public MainTabsFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    MainTabsFragment mainTabsFragment = new MainTabsFragment();
    // Fields are set only after the constructor returns, so the constructor cannot rely on them.
    memberInjector.inject(mainTabsFragment, targetScope);
    return mainTabsFragment;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * All flags return false, so no scope, singleton or releasable marking is reported.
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
