/*
 * Fills a ScreenStateReceiver's screenUnlockProvider and resourceManager fields from the given
 * scope, in that order, with one getInstance call each.
 */
package com.zenratec.bettor_time.model.data.receivers.context;

import com.zenratec.bettor_time.model.data.ScreenUnlockProvider;
import com.zenratec.bettor_time.model.system.ResourceManager;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class ScreenStateReceiver__MemberInjector implements MemberInjector<ScreenStateReceiver> {
  @Override
  public void inject(ScreenStateReceiver target, Scope scope) {
    target.screenUnlockProvider = scope.getInstance(ScreenUnlockProvider.class);
    // ResourceManager is also field-injected into DateChangeAlarmReceiver, looked up the same way.
    target.resourceManager = scope.getInstance(ResourceManager.class);
  }

}
