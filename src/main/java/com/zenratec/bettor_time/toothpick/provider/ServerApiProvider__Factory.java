/*
 * Builds a ServerApiProvider from an OkHttpClient, a Gson and a server URL string, all taken from
 * the scope it is given, and passes them in that order.
 */
package com.zenratec.bettor_time.toothpick.provider;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import toothpick.Factory;
import toothpick.Scope;

public final class ServerApiProvider__Factory implements Factory<ServerApiProvider> {
  @Override
  public ServerApiProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    OkHttpClient okHttpClient = targetScope.getInstance(OkHttpClient.class);
    Gson gson = targetScope.getInstance(Gson.class);
    // The URL is looked up by the ServerUrl qualifier name, so only a String bound under that
    // qualifier matches here, not a plain String.
    String serverUrl = targetScope.getInstance(String.class, "com.zenratec.bettor_time.toothpick.qualifier.ServerUrl");
    return new ServerApiProvider(okHttpClient, gson, serverUrl);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Each flag returns false: no scope, singleton or releasable marking is reported.
   */
  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
