/*
 * Builds Prefs through constructor injection. It fetches an Android Context and a Gson instance
 * from the requesting scope and passes both to the Prefs constructor, with no member-injection
 * step afterwards.
 */
package com.zenratec.bettor_time.model.data.storage;

import android.content.Context;

import com.google.gson.Gson;

import toothpick.Factory;
import toothpick.Scope;

/**
 * This class is generated. It allows to instantiate {@link com.zenratec.bettor_time.model.data.storage.Prefs} without using reflection.
 */
public final class Prefs__Factory implements Factory<Prefs> {

  @Override public Prefs createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Both dependencies are looked up in this scope before Prefs is constructed, so they must be
    // resolvable there when Prefs is requested.
    android.content.Context context = targetScope.getInstance(android.content.Context.class);
    com.google.gson.Gson gson = targetScope.getInstance(com.google.gson.Gson.class);
    return new Prefs(context, gson);
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Every flag returns false, so Prefs is unscoped and is built again on each request rather than
   * shared as a singleton.
   */
  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }
}
