/*
 * Fills the changeTimeProvider, resourceManager and notificationManager fields of a
 * DateChangeAlarmReceiver with one scope lookup each, in that order.
 */
package com.zenratec.bettor_time.model.data.receivers.alarm;

import com.zenratec.bettor_time.model.data.ChangeTimeProvider;
import com.zenratec.bettor_time.model.system.NotificationManager;
import com.zenratec.bettor_time.model.system.ResourceManager;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class DateChangeAlarmReceiver__MemberInjector implements MemberInjector<DateChangeAlarmReceiver> {
  @Override
  public void inject(DateChangeAlarmReceiver target, Scope scope) {
    target.changeTimeProvider = scope.getInstance(ChangeTimeProvider.class);
    target.resourceManager = scope.getInstance(ResourceManager.class);
    // NotificationManager is the app's own class from its system package, not Android's.
    target.notificationManager = scope.getInstance(NotificationManager.class);
  }

}
