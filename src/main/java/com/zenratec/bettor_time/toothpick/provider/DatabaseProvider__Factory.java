/*
 * Builds a DatabaseProvider from the scope's Context and a String bound under a qualifier name,
 * and passes both to the constructor.
 */
package com.zenratec.bettor_time.toothpick.provider;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class DatabaseProvider__Factory implements Factory<DatabaseProvider> {
  @Override
  public DatabaseProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Context context = targetScope.getInstance(Context.class);
    // The second argument is the qualifier name. Only a String registered under the DBName
    // qualifier is returned here, not an unqualified String binding.
    String databaseName = targetScope.getInstance(String.class, "com.zenratec.bettor_time.toothpick.qualifier.DBName");
    return new DatabaseProvider(context, databaseName);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Every flag returns false, so no scope, singleton or releasable marking is reported.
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
