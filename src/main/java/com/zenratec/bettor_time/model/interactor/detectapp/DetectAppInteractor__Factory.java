/*
 * Assembles a DetectAppInteractor from six scope lookups: repositories for app detection and time,
 * the user and statistic interactors, the applications repository and a scheduler provider.
 * Lookups run top to bottom in the target scope. The nested interactors may trigger their own
 * factories, for example StatisticInteractor__Factory with its six repositories. Each call ends in
 * a new constructor call, and the factory holds no state.
 */
package com.zenratec.bettor_time.model.interactor.detectapp;

import toothpick.Factory;
import toothpick.Scope;

public final class DetectAppInteractor__Factory implements Factory<com.zenratec.bettor_time.model.interactor.detectapp.DetectAppInteractor> {

  @Override
  public com.zenratec.bettor_time.model.interactor.detectapp.DetectAppInteractor createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    com.zenratec.bettor_time.model.repository.detectapp.DetectAppRepository detectAppRepository = targetScope.getInstance(com.zenratec.bettor_time.model.repository.detectapp.DetectAppRepository.class);
    com.zenratec.bettor_time.model.repository.time.TimeRepository timeRepository = targetScope.getInstance(com.zenratec.bettor_time.model.repository.time.TimeRepository.class);
    com.zenratec.bettor_time.model.interactor.user.UserInteractor userInteractor = targetScope.getInstance(com.zenratec.bettor_time.model.interactor.user.UserInteractor.class);
    // StatisticInteractor__Factory also requests DetectAppRepository and ApplicationsRepository,
    // so when both factories run, those repository types are looked up twice from one scope.
    com.zenratec.bettor_time.model.interactor.statistic.StatisticInteractor statisticInteractor = targetScope.getInstance(com.zenratec.bettor_time.model.interactor.statistic.StatisticInteractor.class);
    com.zenratec.bettor_time.model.repository.apps.ApplicationsRepository applicationsRepository = targetScope.getInstance(com.zenratec.bettor_time.model.repository.apps.ApplicationsRepository.class);
    com.zenratec.bettor_time.model.system.SchedulerProvider schedulerProvider = targetScope.getInstance(com.zenratec.bettor_time.model.system.SchedulerProvider.class);
    return new DetectAppInteractor(detectAppRepository, timeRepository, userInteractor, statisticInteractor, applicationsRepository, schedulerProvider);
  }

  /**
   * Returning the incoming scope unchanged keeps every lookup in whatever scope asked for the
   * interactor.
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
