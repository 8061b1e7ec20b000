/*
 * Builds AppUnblockAlarmReceiver objects for Toothpick: createInstance calls the no-argument
 * constructor, then hands the object to a member injector that fills its fields from the same
 * scope.
 */
package com.zenratec.bettor_time.model.data.receivers.alarm;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class AppUnblockAlarmReceiver__Factory implements Factory<AppUnblockAlarmReceiver> {
  /**
   * One injector is held per factory and reused for every instance this factory creates.
   */
  private MemberInjector<AppUnblockAlarmReceiver> memberInjector = new AppUnblockAlarmReceiver__MemberInjector();

  @Override
  public AppUnblockAlarmReceiver createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    AppUnblockAlarmReceiver appUnblockAlarmReceiver = new AppUnblockAlarmReceiver();
    memberInjector.inject(appUnblockAlarmReceiver, targetScope);
    return appUnblockAlarmReceiver;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * All five flags return false, so the receiver is bound to no scope and a new one is built per
   * request.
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
