/*
 * Sets tabsListener on a TimerBlockingFragment to the TabsListener instance that the given scope
 * supplies; no superclass fields are injected.
 */
package com.zenratec.bettor_time.ui.bettor_time.tabs.blocking.timer;

import com.zenratec.bettor_time.ui.bettor_time.tabs.TabsListener;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class TimerBlockingFragment__MemberInjector implements MemberInjector<TimerBlockingFragment> {
  @Override public void inject(TimerBlockingFragment target, Scope scope) {
    target.tabsListener = scope.getInstance(TabsListener.class);
  }
}
