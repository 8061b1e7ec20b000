/*
 * Sets the tab field of a MainTabsFragment to whatever SupportAppScreen the given scope supplies.
 * No superclass injection runs before it.
 */
package com.zenratec.bettor_time.ui.bettor_time;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class MainTabsFragment__MemberInjector implements MemberInjector<MainTabsFragment> {
  @Override
  public void inject(MainTabsFragment target, Scope scope) {
    target.tab = scope.getInstance(SupportAppScreen.class);
  }
}
