/*
 * Creates a RegistrationExpectedUsagePresenter for Toothpick from five collaborators looked up in
 * the scope: the registration interactor, the wizard, the network state provider, the resource
 * manager and the error handler. They are passed to the constructor in that order. The annotation
 * flags all return false, so the presenter is unscoped and built afresh for each request.
 */
package com.zenratec.bettor_time.presentation.registration.expected_usage;

import com.zenratec.bettor_time.model.data.NetworkStateProvider;
import com.zenratec.bettor_time.model.interactor.registration.RegistrationInteractor;
import com.zenratec.bettor_time.model.system.ResourceManager;
import com.zenratec.bettor_time.presentation.global.ErrorHandler;
import com.zenratec.bettor_time.presentation.registration.wizard.RegistrationWizard;

import toothpick.Factory;
import toothpick.Scope;

public final class RegistrationExpectedUsagePresenter__Factory implements Factory<RegistrationExpectedUsagePresenter> {
  @Override
  public RegistrationExpectedUsagePresenter createInstance(Scope scope) {
    // getTargetScope returns its argument, so every lookup below runs against the scope the
    // injector passed in.
    Scope targetScope = getTargetScope(scope);
    RegistrationInteractor registrationInteractor = targetScope.getInstance(RegistrationInteractor.class);
    RegistrationWizard wizard = targetScope.getInstance(RegistrationWizard.class);
    NetworkStateProvider networkStateProvider = targetScope.getInstance(NetworkStateProvider.class);
    ResourceManager resourceManager = targetScope.getInstance(ResourceManager.class);
    ErrorHandler errorHandler = targetScope.getInstance(ErrorHandler.class);
    // All five lookups finish before the constructor runs, so an exception from any getInstance
    // call leaves no partly built presenter; the arguments follow the constructor's parameter
    // order.
    return new RegistrationExpectedUsagePresenter(registrationInteractor,wizard,networkStateProvider,resourceManager,errorHandler);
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
