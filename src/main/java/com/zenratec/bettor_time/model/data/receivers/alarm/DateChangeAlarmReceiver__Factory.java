/*
 * Supplies DateChangeAlarmReceiver instances to Toothpick by constructing one with no arguments
 * and running DateChangeAlarmReceiver__MemberInjector on it against the caller's scope.
 */
package com.zenratec.bettor_time.model.data.receivers.alarm;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class DateChangeAlarmReceiver__Factory implements Factory<DateChangeAlarmReceiver> {
  private MemberInjector<DateChangeAlarmReceiver> memberInjector = new DateChangeAlarmReceiver__MemberInjector();

  @Override
  public DateChangeAlarmReceiver createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The object is built before injection, so its constructor cannot use any injected field; they
    // stay null until the next line runs.
    DateChangeAlarmReceiver dateChangeAlarmReceiver = new DateChangeAlarmReceiver();
    memberInjector.inject(dateChangeAlarmReceiver, targetScope);
    return dateChangeAlarmReceiver;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * These flags all report false: no scope binding and no singleton reuse.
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
