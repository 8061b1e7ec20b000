/*
 * Creates StatisticInteractor instances by collecting six repositories from the requesting scope:
 * three statistic stores (main, all and usage), detect-app data, user data and the applications
 * list. The factory has no fields. Every call fetches the repositories in the listed order and
 * passes them by position into a new interactor. DetectAppInteractor__Factory requests this
 * interactor, so a change to its dependencies also reaches that chain.
 */
package com.zenratec.bettor_time.model.interactor.statistic;

import toothpick.Factory;
import toothpick.Scope;

public final class StatisticInteractor__Factory implements Factory<com.zenratec.bettor_time.model.interactor.statistic.StatisticInteractor> {

  @Override
  public com.zenratec.bettor_time.model.interactor.statistic.StatisticInteractor createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The three statistic repositories sit in separate subpackages and have distinct types, so
    // each getInstance call names its own class and none can be swapped for another.
    com.zenratec.bettor_time.model.repository.statistic.main.MainStatisticRepository mainStatisticRepository = targetScope.getInstance(com.zenratec.bettor_time.model.repository.statistic.main.MainStatisticRepository.class);
    com.zenratec.bettor_time.model.repository.statistic.all.AllStatisticRepository allStatisticRepository = targetScope.getInstance(com.zenratec.bettor_time.model.repository.statistic.all.AllStatisticRepository.class);
    com.zenratec.bettor_time.model.repository.statistic.usage.UsageStatisticRepository usageStatisticRepository = targetScope.getInstance(com.zenratec.bettor_time.model.repository.statistic.usage.UsageStatisticRepository.class);
    com.zenratec.bettor_time.model.repository.detectapp.DetectAppRepository detectAppRepository = targetScope.getInstance(com.zenratec.bettor_time.model.repository.detectapp.DetectAppRepository.class);
    com.zenratec.bettor_time.model.repository.user.UserRepository userRepository = targetScope.getInstance(com.zenratec.bettor_time.model.repository.user.UserRepository.class);
    com.zenratec.bettor_time.model.repository.apps.ApplicationsRepository applicationsRepository = targetScope.getInstance(com.zenratec.bettor_time.model.repository.apps.ApplicationsRepository.class);
    return new StatisticInteractor(mainStatisticRepository, allStatisticRepository, usageStatisticRepository, detectAppRepository, userRepository, applicationsRepository);
  }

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

  /**
   * Returning false here and in the neighbouring flags means nothing in this factory asks
   * Toothpick to reuse the instance.
   */
  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
