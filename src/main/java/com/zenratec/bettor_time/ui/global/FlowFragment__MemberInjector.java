package com.zenratec.bettor_time.ui.global;

import n.a.a.d_2;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Sets navigatorHolder from d_2; subclass injectors call this before setting their own fields.
 */
public final class FlowFragment__MemberInjector implements MemberInjector<FlowFragment> {
  @Override public void inject(FlowFragment target, Scope scope) {
    target.navigatorHolder = scope.getInstance(d_2.class);
  }
}
