/*
 * Builds a RegistrationReasonsPresenter for Toothpick by resolving the registration interactor,
 * the wizard, the network state provider and the resource manager from the caller's scope. These
 * are then passed to the constructor. Every annotation method answers false, so Toothpick treats
 * the presenter as unscoped and creates a new one each time it is injected.
 */
package com.zenratec.bettor_time.presentation.registration.reasons;

import com.zenratec.bettor_time.model.data.NetworkStateProvider;
import com.zenratec.bettor_time.model.interactor.registration.RegistrationInteractor;
import com.zenratec.bettor_time.model.system.ResourceManager;
import com.zenratec.bettor_time.presentation.registration.wizard.RegistrationWizard;

import toothpick.Factory;
import toothpick.Scope;

public final class RegistrationReasonsPresenter__Factory implements Factory<RegistrationReasonsPresenter> {
  @Override
  public RegistrationReasonsPresenter createInstance(Scope scope) {
    // The target scope is the one passed in, so these lookups also reach bindings in its parent
    // scopes.
    Scope targetScope = getTargetScope(scope);
    RegistrationInteractor registrationInteractor = targetScope.getInstance(RegistrationInteractor.class);
    RegistrationWizard wizard = targetScope.getInstance(RegistrationWizard.class);
    NetworkStateProvider networkStateProvider = targetScope.getInstance(NetworkStateProvider.class);
    ResourceManager resourceManager = targetScope.getInstance(ResourceManager.class);
    // Unlike the expected-usage presenter, no ErrorHandler is resolved here; the four arguments
    // follow the constructor's parameter order.
    return new RegistrationReasonsPresenter(registrationInteractor,wizard,networkStateProvider,resourceManager);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasReleasableAnnotation() {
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
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }
}
