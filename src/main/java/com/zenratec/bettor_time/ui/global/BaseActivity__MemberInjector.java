package com.zenratec.bettor_time.ui.global;

import n.a.a.d_2;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Sets navigatorHolder on BaseActivity from the scope's d_2 binding; it has no superclass
 * injector.
 */
public final class BaseActivity__MemberInjector implements MemberInjector<BaseActivity> {
  @Override public void inject(BaseActivity target, Scope scope) {
    target.navigatorHolder = scope.getInstance(d_2.class);
  }
}
