/*
 * Injects a SettingsFlowFragment from a Toothpick scope, then reads router from that same scope.
 * If the scope's own modules bind only FlowRouter, as FlowNavigationModule does, Router resolves
 * from a parent scope.
 */
package com.zenratec.bettor_time.ui.settings;

import com.zenratec.bettor_time.ui.global.FlowFragment;
import com.zenratec.bettor_time.ui.global.FlowFragment__MemberInjector;

import ru.terrakok.cicerone.Router;
import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Runs FlowFragment injection first, then sets router.
 */
public final class SettingsFlowFragment__MemberInjector implements MemberInjector<SettingsFlowFragment> {
  private MemberInjector<FlowFragment> superMemberInjector = new FlowFragment__MemberInjector();

  @Override public void inject(SettingsFlowFragment target, Scope scope) {
    superMemberInjector.inject(target, scope);
    target.router = scope.getInstance(Router.class);
  }
}
