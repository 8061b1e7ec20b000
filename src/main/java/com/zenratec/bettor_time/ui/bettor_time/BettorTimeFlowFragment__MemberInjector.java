/*
 * Injects a BettorTimeFlowFragment in two steps: the fields inherited from FlowFragment are filled
 * first, then the fragment's router field is assigned from the same scope.
 */
package com.zenratec.bettor_time.ui.bettor_time;

import com.zenratec.bettor_time.ui.global.FlowFragment;
import com.zenratec.bettor_time.ui.global.FlowFragment__MemberInjector;

import ru.terrakok.cicerone.Router;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class BettorTimeFlowFragment__MemberInjector implements MemberInjector<BettorTimeFlowFragment> {
  private MemberInjector<FlowFragment> superMemberInjector = new FlowFragment__MemberInjector();

  @Override
  public void inject(BettorTimeFlowFragment target, Scope scope) {
    // The superclass step runs first. Without this call, the inherited FlowFragment fields would
    // stay unset.
    this.superMemberInjector.inject(target, scope);
    target.router = scope.getInstance(Router.class);
  }
}
