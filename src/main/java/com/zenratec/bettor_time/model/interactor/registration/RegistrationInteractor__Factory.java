/*
 * Builds a RegistrationInteractor from a registration repository, the user interactor, a
 * notification manager and the detect-app interactor, all fetched from the scope passed to
 * createInstance. Fetching the DetectAppInteractor can set off DetectAppInteractor__Factory and,
 * through it, StatisticInteractor__Factory. One registration request may therefore resolve many
 * further dependencies.
 */
package com.zenratec.bettor_time.model.interactor.registration;

import toothpick.Factory;
import toothpick.Scope;

public final class RegistrationInteractor__Factory implements Factory<com.zenratec.bettor_time.model.interactor.registration.RegistrationInteractor> {

  @Override
  public com.zenratec.bettor_time.model.interactor.registration.RegistrationInteractor createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    com.zenratec.bettor_time.model.repository.registration.RegistrationRepository registrationRepository = targetScope.getInstance(com.zenratec.bettor_time.model.repository.registration.RegistrationRepository.class);
    // UserInteractor is fetched here and again inside the detect-app chain; whether both receive
    // one object depends on how the scope binds it.
    com.zenratec.bettor_time.model.interactor.user.UserInteractor userInteractor = targetScope.getInstance(com.zenratec.bettor_time.model.interactor.user.UserInteractor.class);
    com.zenratec.bettor_time.model.system.NotificationManager notificationManager = targetScope.getInstance(com.zenratec.bettor_time.model.system.NotificationManager.class);
    com.zenratec.bettor_time.model.interactor.detectapp.DetectAppInteractor detectAppInteractor = targetScope.getInstance(com.zenratec.bettor_time.model.interactor.detectapp.DetectAppInteractor.class);
    return new RegistrationInteractor(registrationRepository, userInteractor, notificationManager, detectAppInteractor);
  }

  /**
   * This identity return keeps every lookup in the caller's scope.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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
