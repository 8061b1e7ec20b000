package com.zenratec.bettor_time.ui.global;

import ru.terrakok.cicerone.NavigatorHolder;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Sets navigatorHolder on BaseActivity from the scope's NavigatorHolder binding; it has no superclass
 * injector.
 */
public final class BaseActivity__MemberInjector implements MemberInjector<BaseActivity> {
  @Override public void inject(BaseActivity target, Scope scope) {
    target.navigatorHolder = scope.getInstance(NavigatorHolder.class);
  }
}
