/*
 * Builds a ResourceManager from the Android Context in the requesting scope and nothing else.
 * NotificationManager, UserRepository and BroadcastReceiverManager all ask for a ResourceManager
 * when they are built.
 */
package com.zenratec.bettor_time.model.system;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class ResourceManager__Factory implements Factory<ResourceManager> {
  @Override
  public ResourceManager createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Context context = targetScope.getInstance(Context.class);
    // Without a Context binding this lookup fails, and so does any factory above that needs a
    // ResourceManager built this way.
    return new ResourceManager(context);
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
