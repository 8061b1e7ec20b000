/*
 * Fills a QuestionnairesFlowFragment from a Toothpick scope, first the field FlowFragment declares
 * and then its own router.
 */
package com.zenratec.bettor_time.ui.bettor_time.tabs.questionnaires;

import com.zenratec.bettor_time.ui.global.FlowFragment;
import com.zenratec.bettor_time.ui.global.FlowFragment__MemberInjector;

import ru.terrakok.cicerone.Router;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class QuestionnairesFlowFragment__MemberInjector implements MemberInjector<QuestionnairesFlowFragment> {
  private MemberInjector<FlowFragment> superMemberInjector = new FlowFragment__MemberInjector();

  @Override public void inject(QuestionnairesFlowFragment target, Scope scope) {
    // Superclass fields go first, so navigatorHolder is set before router; both come from the same
    // scope.
    superMemberInjector.inject(target, scope);
    target.router = scope.getInstance(Router.class);
  }
}
