package com.zenratec.bettor_time.ui.global;

import ru.terrakok.cicerone.NavigatorHolder;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Sets navigatorHolder from NavigatorHolder; subclass injectors call this before setting their own fields.
 */
public final class FlowFragment__MemberInjector implements MemberInjector<FlowFragment> {
  @Override public void inject(FlowFragment target, Scope scope) {
    target.navigatorHolder = scope.getInstance(NavigatorHolder.class);
  }
}
