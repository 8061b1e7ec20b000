/*
 * Creates a NotificationManager from the Context and ResourceManager found in the requesting
 * scope. When no binding exists for ResourceManager, Toothpick can fall back to
 * ResourceManager__Factory, which needs the same Context. The false annotation methods leave
 * NotificationManager unscoped and not a singleton.
 */
package com.zenratec.bettor_time.model.system;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class NotificationManager__Factory implements Factory<NotificationManager> {
  @Override
  public NotificationManager createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Context context = targetScope.getInstance(Context.class);
    ResourceManager resourceManager = targetScope.getInstance(ResourceManager.class);
    return new NotificationManager(context, resourceManager);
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
