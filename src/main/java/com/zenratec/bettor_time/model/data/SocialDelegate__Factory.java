/*
 * Toothpick factory that builds a new SocialDelegate on each createInstance call, passing it a
 * Context and a ResourceManager resolved from the given scope. Each flag method returns false,
 * declaring no singleton, scope or releasable annotation.
 */
package com.zenratec.bettor_time.model.data;

import android.content.Context;

import com.zenratec.bettor_time.model.system.ResourceManager;

import toothpick.Factory;
import toothpick.Scope;

public final class SocialDelegate__Factory implements Factory<SocialDelegate> {
  @Override
  public SocialDelegate createInstance(Scope scope) {
    Scope scope1 = getTargetScope(scope);
    // Both instances are cast in constructor order, and each must be resolvable from this scope or
    // creation fails.
    Object param1 = scope1.getInstance(Context.class);
    Object param2 = scope1.getInstance(ResourceManager.class);
    SocialDelegate instance = new SocialDelegate((Context) param1, (ResourceManager) param2);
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
