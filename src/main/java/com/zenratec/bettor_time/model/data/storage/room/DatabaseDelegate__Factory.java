/*
 * Lets the Toothpick injector build a DatabaseDelegate, taking its Database from the scope the
 * request is made in. Every annotation query answers false, so the injector is told of no scope,
 * singleton or releasable rule for this type.
 */
package com.zenratec.bettor_time.model.data.storage.room;

import com.zenratec.bettor_time.model.data.storage.Database;

import toothpick.Factory;
import toothpick.Scope;

public final class DatabaseDelegate__Factory implements Factory<DatabaseDelegate> {
  @Override public DatabaseDelegate createInstance(Scope scope) {
    // Resolved through getTargetScope, which returns the given scope unchanged.
    Database param1 = getTargetScope(scope).getInstance(Database.class);
    return new DatabaseDelegate(param1
    );
  }
  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }
  @Override public boolean hasReleasableAnnotation() {
    return false;
  }
  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }
  @Override public boolean hasSingletonAnnotation() {
    return false;
  }
  @Override public boolean hasScopeAnnotation() {
    return false;
  }
}
