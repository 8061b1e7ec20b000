/*
 * Injects the userInteractor and gson fields of a ChangeBlockingModeAlarmReceiver with instances
 * the given scope supplies, in that order; it only writes fields and returns nothing.
 */
package com.zenratec.bettor_time.model.data.receivers.alarm;

import com.zenratec.bettor_time.model.interactor.user.UserInteractor;

import com.google.gson.Gson;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class ChangeBlockingModeAlarmReceiver__MemberInjector implements MemberInjector<ChangeBlockingModeAlarmReceiver> {
  @Override
  public void inject(ChangeBlockingModeAlarmReceiver target, Scope scope) {
    target.userInteractor = scope.getInstance(UserInteractor.class);
    target.gson = scope.getInstance(Gson.class);
  }

}
