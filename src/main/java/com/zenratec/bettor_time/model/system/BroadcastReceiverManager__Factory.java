/*
 * Produces a BroadcastReceiverManager from the Context, a ResourceManager and six receiver
 * objects, all taken from the requesting scope and passed to its constructor. Five receivers come
 * from the context package and ChargeDeviceReceiver from the manifest package, but each is
 * resolved the same way, by class. getTargetScope returns the scope unchanged and every annotation
 * method returns false, so the manager is neither a singleton nor tied to a scope.
 */
package com.zenratec.bettor_time.model.system;

import android.content.Context;

import com.zenratec.bettor_time.model.data.receivers.context.AppsChangeReceiver;
import com.zenratec.bettor_time.model.data.receivers.context.DateChangeReceiver;
import com.zenratec.bettor_time.model.data.receivers.context.NetworkStateReceiver;
import com.zenratec.bettor_time.model.data.receivers.context.ScreenStateReceiver;
import com.zenratec.bettor_time.model.data.receivers.context.SystemActionReceiver;
import com.zenratec.bettor_time.model.data.receivers.manifest.ChargeDeviceReceiver;

import toothpick.Factory;
import toothpick.Scope;

public final class BroadcastReceiverManager__Factory implements Factory<BroadcastReceiverManager> {
  @Override
  public BroadcastReceiverManager createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Context context = targetScope.getInstance(Context.class);
    ResourceManager resources = targetScope.getInstance(ResourceManager.class);
    // Each receiver is a separate lookup. If any of them has no binding or usable factory,
    // creating the manager fails here instead of at registration time.
    DateChangeReceiver timeChangeReceiver = targetScope.getInstance(DateChangeReceiver.class);
    ScreenStateReceiver screenStateReceiver = targetScope.getInstance(ScreenStateReceiver.class);
    AppsChangeReceiver appsInstallReceiver = targetScope.getInstance(AppsChangeReceiver.class);
    NetworkStateReceiver networkStateReceiver = targetScope.getInstance(NetworkStateReceiver.class);
    SystemActionReceiver systemActionReceiver = targetScope.getInstance(SystemActionReceiver.class);
    ChargeDeviceReceiver chargeDeviceReceiver = targetScope.getInstance(ChargeDeviceReceiver.class);
    // timeChangeReceiver carries the DateChangeReceiver and appsInstallReceiver the
    // AppsChangeReceiver. The order of arguments must match the constructor.
    return new BroadcastReceiverManager(context, resources, timeChangeReceiver, screenStateReceiver, appsInstallReceiver, networkStateReceiver, systemActionReceiver, chargeDeviceReceiver);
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
