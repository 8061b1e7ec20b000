/*
 * Assembles a QuestionnairesPresenter from a FlowRouter, Prefs, ResourceManager, ErrorHandler,
 * NetworkStateProvider and QuestionnairesInteractor, each obtained from the scope handed to
 * createInstance. The target scope is that same scope, and all annotation checks answer false, so
 * the presenter is built anew on each request rather than cached.
 */
package com.zenratec.bettor_time.presentation.bettor_time.tabs.questionnaires;

import com.zenratec.bettor_time.model.data.NetworkStateProvider;
import com.zenratec.bettor_time.model.data.storage.Prefs;
import com.zenratec.bettor_time.model.interactor.questionnaires.QuestionnairesInteractor;
import com.zenratec.bettor_time.model.system.FlowRouter;
import com.zenratec.bettor_time.model.system.ResourceManager;
import com.zenratec.bettor_time.presentation.global.ErrorHandler;

import toothpick.Factory;
import toothpick.Scope;

public final class QuestionnairesPresenter__Factory implements Factory<QuestionnairesPresenter> {
  @Override
  @SuppressWarnings("unchecked")
  public QuestionnairesPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The FlowRouter comes from the requesting scope, so the presenter navigates with whichever
    // router that scope has bound.
    FlowRouter flowRouter = targetScope.getInstance(FlowRouter.class);
    Prefs prefs = targetScope.getInstance(Prefs.class);
    ResourceManager resourceManager = targetScope.getInstance(ResourceManager.class);
    ErrorHandler errorHandler = targetScope.getInstance(ErrorHandler.class);
    NetworkStateProvider networkStateProvider = targetScope.getInstance(NetworkStateProvider.class);
    QuestionnairesInteractor questionnairesInteractor = targetScope.getInstance(QuestionnairesInteractor.class);
    // This presenter takes an ErrorHandler on top of the five dependencies that the root
    // questionnaires presenter receives.
    return new QuestionnairesPresenter(flowRouter, prefs, resourceManager, errorHandler, networkStateProvider, questionnairesInteractor);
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
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
