/*
 * Toothpick factory that builds a new PermissionDelegate on each createInstance call from four
 * dependencies resolved in the given scope. getTargetScope returns that scope as is, and each flag
 * method returns false, declaring no singleton, scope or releasable annotation.
 */
package com.zenratec.bettor_time.model.data;

import android.content.Context;

import com.zenratec.bettor_time.model.data.storage.Prefs;
import com.zenratec.bettor_time.model.system.ResourceManager;
import com.zenratec.bettor_time.model.system.SchedulerProvider;

import toothpick.Factory;
import toothpick.Scope;

public final class PermissionDelegate__Factory implements Factory<PermissionDelegate> {
  @Override
  public PermissionDelegate createInstance(Scope scope) {
    Scope scope1 = getTargetScope(scope);
    // The instances are cast in constructor order: Context, Prefs, ResourceManager,
    // SchedulerProvider. Each must be resolvable from this scope, or creation fails before the
    // constructor runs.
    Object param1 = scope1.getInstance(Context.class);
    Object param2 = scope1.getInstance(Prefs.class);
    Object param3 = scope1.getInstance(ResourceManager.class);
    Object param4 = scope1.getInstance(SchedulerProvider.class);
    PermissionDelegate instance = new PermissionDelegate((Context) param1, (Prefs) param2, (ResourceManager) param3, (SchedulerProvider) param4);
    return instance;
  }
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
  public boolean hasSingletonAnnotation() {
    return false;
  }
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }
  public boolean hasScopeAnnotation() {
    return false;
  }
  public boolean hasReleasableAnnotation() {
    return false;
  }
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
}
