/*
 * Sets the changeTimeProvider field of a DateChangeReceiver to the ChangeTimeProvider the given
 * scope returns; no other field is touched.
 */
package com.zenratec.bettor_time.model.data.receivers.context;

import com.zenratec.bettor_time.model.data.ChangeTimeProvider;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class DateChangeReceiver__MemberInjector implements MemberInjector<DateChangeReceiver> {
  @Override
  public void inject(DateChangeReceiver target, Scope scope) {
    target.changeTimeProvider = scope.getInstance(ChangeTimeProvider.class);
  }

}
