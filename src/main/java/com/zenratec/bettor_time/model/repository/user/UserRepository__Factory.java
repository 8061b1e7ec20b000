/*
 * Builds a UserRepository from eight dependencies taken from the scope it is called with: the
 * Android Context, schedulers, server API, Prefs, database delegate, DeviceDetails,
 * ResourceManager and a Gson instance. Because getTargetScope returns the incoming scope, a
 * request from a child scope can see bindings that exist only there, with parent scopes as
 * fallback. All annotation methods return false, leaving the repository unscoped and not a
 * singleton.
 */
package com.zenratec.bettor_time.model.repository.user;

import android.content.Context;

import com.zenratec.bettor_time.entities.DeviceDetails;
import com.zenratec.bettor_time.model.data.server.ServerApi;
import com.zenratec.bettor_time.model.data.storage.Prefs;
import com.zenratec.bettor_time.model.data.storage.room.DatabaseDelegate;
import com.zenratec.bettor_time.model.system.ResourceManager;
import com.zenratec.bettor_time.model.system.SchedulerProvider;

import com.google.gson.Gson;

import toothpick.Factory;
import toothpick.Scope;

public final class UserRepository__Factory implements Factory<UserRepository> {
  @Override
  public UserRepository createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Context is requested by class, so whichever scope answers must have a Context bound; the
    // factory has no other way to reach one.
    Context context = targetScope.getInstance(Context.class);
    SchedulerProvider scopeProvider = targetScope.getInstance(SchedulerProvider.class);
    ServerApi networkApi = targetScope.getInstance(ServerApi.class);
    Prefs preferencesStorage = targetScope.getInstance(Prefs.class);
    DatabaseDelegate databaseDelegate = targetScope.getInstance(DatabaseDelegate.class);
    DeviceDetails metaDataInfo = targetScope.getInstance(DeviceDetails.class);
    ResourceManager resourceManager = targetScope.getInstance(ResourceManager.class);
    // The Gson instance is looked up by its class like the others, so it needs its own binding or
    // factory.
    Gson mobileServiceDelegate = targetScope.getInstance(Gson.class);
    // Parameter order follows the constructor. Local names such as scopeProvider and
    // mobileServiceDelegate differ from their types, but they carry the SchedulerProvider and Gson
    // values.
    return new UserRepository(context, scopeProvider, networkApi, preferencesStorage, databaseDelegate, metaDataInfo, resourceManager, mobileServiceDelegate);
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
