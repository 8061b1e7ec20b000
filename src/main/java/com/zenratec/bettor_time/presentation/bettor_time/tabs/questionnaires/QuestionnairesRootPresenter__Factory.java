/*
 * Creates QuestionnairesRootPresenter instances for Toothpick by fetching a FlowRouter, Prefs,
 * ResourceManager, NetworkStateProvider and QuestionnairesInteractor from the supplied scope and
 * passing them straight to the constructor. With getTargetScope returning its input and every
 * annotation method returning false, this factory caches nothing, releases nothing and binds
 * nothing to a named scope.
 */
package com.zenratec.bettor_time.presentation.bettor_time.tabs.questionnaires;

import com.zenratec.bettor_time.model.data.NetworkStateProvider;
import com.zenratec.bettor_time.model.data.storage.Prefs;
import com.zenratec.bettor_time.model.interactor.questionnaires.QuestionnairesInteractor;
import com.zenratec.bettor_time.model.system.FlowRouter;
import com.zenratec.bettor_time.model.system.ResourceManager;

import toothpick.Factory;
import toothpick.Scope;

public final class QuestionnairesRootPresenter__Factory implements Factory<QuestionnairesRootPresenter> {
  @Override
  @SuppressWarnings("unchecked")
  public QuestionnairesRootPresenter createInstance(Scope scope) {
    // The lookups run top to bottom before construction, so a missing binding for any of the five
    // types stops creation before a presenter exists.
    Scope targetScope = getTargetScope(scope);
    FlowRouter flowRouter = targetScope.getInstance(FlowRouter.class);
    Prefs prefs = targetScope.getInstance(Prefs.class);
    ResourceManager resourceManager = targetScope.getInstance(ResourceManager.class);
    NetworkStateProvider networkStateProvider = targetScope.getInstance(NetworkStateProvider.class);
    QuestionnairesInteractor questionnairesInteractor = targetScope.getInstance(QuestionnairesInteractor.class);
    return new QuestionnairesRootPresenter(flowRouter, prefs, resourceManager, networkStateProvider, questionnairesInteractor);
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
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    // False here lets the presenter be created in any scope.
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
