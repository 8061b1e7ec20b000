/*
 * Assembles a UsageStatisticRepository from six services taken from the scope: network state,
 * database delegate, schedulers, server API, Firebase Analytics and Prefs. getTargetScope returns
 * the incoming scope unchanged, so each lookup starts there. The all-false annotation methods
 * leave the repository unscoped and not a singleton.
 */
package com.zenratec.bettor_time.model.repository.statistic.usage;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zenratec.bettor_time.model.data.NetworkStateProvider;
import com.zenratec.bettor_time.model.data.server.ServerApi;
import com.zenratec.bettor_time.model.data.storage.Prefs;
import com.zenratec.bettor_time.model.data.storage.room.DatabaseDelegate;
import com.zenratec.bettor_time.model.system.SchedulerProvider;

import toothpick.Factory;
import toothpick.Scope;

public final class UsageStatisticRepository__Factory implements Factory<UsageStatisticRepository> {
  @Override
  public UsageStatisticRepository createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    NetworkStateProvider networkStateProvider = targetScope.getInstance(NetworkStateProvider.class);
    DatabaseDelegate databaseStorage = targetScope.getInstance(DatabaseDelegate.class);
    SchedulerProvider schedulerProvider = targetScope.getInstance(SchedulerProvider.class);
    ServerApi serverApi = targetScope.getInstance(ServerApi.class);
    // FirebaseAnalytics is resolved by class, like the app's own types. The scope must therefore
    // supply a binding for it, or building the repository fails at this lookup.
    FirebaseAnalytics firebaseAnalytics = targetScope.getInstance(FirebaseAnalytics.class);
    Prefs prefs = targetScope.getInstance(Prefs.class);
    // The constructor takes network state, database, schedulers, server API, analytics, then
    // prefs. The local name databaseStorage still holds a DatabaseDelegate.
    return new UsageStatisticRepository(networkStateProvider, databaseStorage, schedulerProvider, serverApi, firebaseAnalytics, prefs);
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
