/*
 * Builds a MainStatisticRepository by pulling its four collaborators out of the scope it is asked
 * from and passing them to the constructor. getTargetScope hands back that same scope, so every
 * lookup starts where the request arrived and falls back to parent scopes. Every annotation method
 * returns false, which tells Toothpick the repository is neither a singleton nor tied to a
 * particular scope.
 */
package com.zenratec.bettor_time.model.repository.statistic.main;

import com.zenratec.bettor_time.model.data.NetworkStateProvider;
import com.zenratec.bettor_time.model.data.server.ServerApi;
import com.zenratec.bettor_time.model.data.storage.room.DatabaseDelegate;
import com.zenratec.bettor_time.model.system.SchedulerProvider;

import toothpick.Factory;
import toothpick.Scope;

public final class MainStatisticRepository__Factory implements Factory<MainStatisticRepository> {
  @Override
  public MainStatisticRepository createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    SchedulerProvider schedulerProvider = targetScope.getInstance(SchedulerProvider.class);
    ServerApi serverApi = targetScope.getInstance(ServerApi.class);
    DatabaseDelegate databaseDelegate = targetScope.getInstance(DatabaseDelegate.class);
    NetworkStateProvider networkStateProvider = targetScope.getInstance(NetworkStateProvider.class);
    // Argument order must match the constructor: scheduler, server API, database delegate, then
    // network state.
    return new MainStatisticRepository(schedulerProvider, serverApi, databaseDelegate, networkStateProvider);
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
}
