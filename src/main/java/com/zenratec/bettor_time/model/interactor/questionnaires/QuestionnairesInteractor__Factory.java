/*
 * Produces QuestionnairesInteractor objects for Toothpick by resolving one
 * QuestionnairesRepository from the caller's scope and handing it to the constructor.
 */
package com.zenratec.bettor_time.model.interactor.questionnaires;

import toothpick.Factory;
import toothpick.Scope;

public final class QuestionnairesInteractor__Factory implements Factory<com.zenratec.bettor_time.model.interactor.questionnaires.QuestionnairesInteractor> {

  @Override
  public com.zenratec.bettor_time.model.interactor.questionnaires.QuestionnairesInteractor createInstance(Scope scope) {
    // getTargetScope returns its argument, so the lookup runs against the very scope passed in.
    Scope targetScope = getTargetScope(scope);
    com.zenratec.bettor_time.model.repository.questionnaires.QuestionnairesRepository repository = targetScope.getInstance(com.zenratec.bettor_time.model.repository.questionnaires.QuestionnairesRepository.class);
    return new QuestionnairesInteractor(repository);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * The five overrides from here on all return false, leaving the interactor without singleton,
   * releasable or scope markings.
   */
  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
