package com.zenratec.bettor_time.model.system;

import n.a.a.d_2;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Sets the injectable fields of DetectAppService from the given scope.
 */
public final class DetectAppService__MemberInjector implements MemberInjector<DetectAppService> {
  @Override
  public void inject(DetectAppService target, Scope scope) {
    target.notificationManager = scope.getInstance(NotificationManager.class);
    // The d_2 instance goes into navigatorHolder.
    target.navigatorHolder = scope.getInstance(d_2.class);
    target.resourceManager = scope.getInstance(ResourceManager.class);
  }
}
