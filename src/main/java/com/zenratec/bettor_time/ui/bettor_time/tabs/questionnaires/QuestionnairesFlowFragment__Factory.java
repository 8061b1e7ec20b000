/*
 * Creates QuestionnairesFlowFragment objects for Toothpick: createInstance constructs the fragment
 * and runs QuestionnairesFlowFragment__MemberInjector on it against the same scope, which
 * getTargetScope returns unchanged. All five annotation queries return false, so no instance is
 * cached and each call produces a new fragment.
 */
package com.zenratec.bettor_time.ui.bettor_time.tabs.questionnaires;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class QuestionnairesFlowFragment__Factory implements Factory<QuestionnairesFlowFragment> {
  private MemberInjector<QuestionnairesFlowFragment> memberInjector = new QuestionnairesFlowFragment__MemberInjector();

  @Override public QuestionnairesFlowFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    QuestionnairesFlowFragment questionnairesFlowFragment = new QuestionnairesFlowFragment();
    // The injector sets both the inherited navigatorHolder and router, so the fragment returned
    // below is fully wired.
    memberInjector.inject(questionnairesFlowFragment, targetScope);
    return questionnairesFlowFragment;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public Scope getTargetScope(Scope current) {
    return current;
  }
}
