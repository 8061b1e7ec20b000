/*
 * Fills the receiver's applicationsInteractor field with the ApplicationsInteractor the given
 * scope supplies; the direct write needs the field to be non-private.
 */
package com.zenratec.bettor_time.model.data.receivers.alarm;

import com.zenratec.bettor_time.model.interactor.apps.ApplicationsInteractor;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class AppUnblockAlarmReceiver__MemberInjector implements MemberInjector<AppUnblockAlarmReceiver> {
  @Override
  public void inject(AppUnblockAlarmReceiver target, Scope scope) {
    target.applicationsInteractor = scope.getInstance(ApplicationsInteractor.class);
  }

}
