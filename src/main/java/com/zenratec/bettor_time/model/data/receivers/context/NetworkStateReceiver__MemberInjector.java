/*
 * Injects a NetworkStateReceiver's networkStateProvider field with the NetworkStateProvider the
 * given scope resolves; the field is written directly, not through a setter.
 */
package com.zenratec.bettor_time.model.data.receivers.context;

import com.zenratec.bettor_time.model.data.NetworkStateProvider;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class NetworkStateReceiver__MemberInjector implements MemberInjector<NetworkStateReceiver> {
  @Override
  public void inject(NetworkStateReceiver target, Scope scope) {
    target.networkStateProvider = scope.getInstance(NetworkStateProvider.class);
  }

}
