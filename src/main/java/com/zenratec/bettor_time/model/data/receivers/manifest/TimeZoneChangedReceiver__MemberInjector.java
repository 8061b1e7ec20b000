package com.zenratec.bettor_time.model.data.receivers.manifest;

import com.zenratec.bettor_time.model.data.ChangeTimeZoneProvider;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * This class is generated. It allows to inject members of {@link com.zenratec.bettor_time.model.data.receivers.manifest.TimeZoneChangedReceiver} without using reflection.
 */
public final class TimeZoneChangedReceiver__MemberInjector implements MemberInjector<TimeZoneChangedReceiver> {
  /**
   * A single field is set; if the provider cannot be resolved the lookup throws and the receiver
   * stays unusable.
   */
  @Override public void inject(TimeZoneChangedReceiver target, Scope scope) {
    target.timeZoneProvider = scope.getInstance(com.zenratec.bettor_time.model.data.ChangeTimeZoneProvider.class);
  }
}
