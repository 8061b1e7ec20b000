/*
 * Fills three fields of an existing DetectAppService by looking up NotificationManager,
 * NavigatorHolder and ResourceManager in the given scope.
 */
package com.zenratec.bettor_time.model.system;

import ru.terrakok.cicerone.NavigatorHolder;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class DetectAppService__MemberInjector implements MemberInjector<DetectAppService> {
  @Override
  public void inject(DetectAppService target, Scope scope) {
    // The fields are assigned directly, so in DetectAppService they must be visible to this class
    // and not private.
    target.notificationManager = scope.getInstance(NotificationManager.class);
    // The NavigatorHolder instance goes into navigatorHolder.
    target.navigatorHolder = scope.getInstance(NavigatorHolder.class);
    target.resourceManager = scope.getInstance(ResourceManager.class);
  }
}
