/*
 * Creates ChangeBlockingModeAlarmReceiver objects for Toothpick in two steps: construct with no
 * arguments, then let ChangeBlockingModeAlarmReceiver__MemberInjector set its fields from the
 * scope returned by getTargetScope.
 */
package com.zenratec.bettor_time.model.data.receivers.alarm;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class ChangeBlockingModeAlarmReceiver__Factory implements Factory<ChangeBlockingModeAlarmReceiver> {
  private MemberInjector<ChangeBlockingModeAlarmReceiver> memberInjector = new ChangeBlockingModeAlarmReceiver__MemberInjector();

  @Override
  public ChangeBlockingModeAlarmReceiver createInstance(Scope scope) {
    // getTargetScope returns the scope it is given, so injection uses the caller's scope
    // unchanged.
    Scope targetScope = getTargetScope(scope);
    ChangeBlockingModeAlarmReceiver changeBlockingModeAlarmReceiver = new ChangeBlockingModeAlarmReceiver();
    memberInjector.inject(changeBlockingModeAlarmReceiver, targetScope);
    return changeBlockingModeAlarmReceiver;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * With every annotation flag false, the receiver is tied to no scope and each createInstance
   * call yields a new object.
   */
  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
