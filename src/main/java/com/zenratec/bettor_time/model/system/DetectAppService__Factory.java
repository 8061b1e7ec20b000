/*
 * Creates a DetectAppService with its no-argument constructor, then fills its fields through a
 * DetectAppService__MemberInjector using the scope the request came from. No annotation method
 * returns true.
 */
package com.zenratec.bettor_time.model.system;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class DetectAppService__Factory implements Factory<DetectAppService> {
  /**
   * One injector object is made per factory and reused for every service instance this factory
   * creates.
   */
  private MemberInjector<DetectAppService> memberInjector = new DetectAppService__MemberInjector();

  @Override
  public DetectAppService createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    DetectAppService detectAppService = new DetectAppService();
    // Injection runs only after construction, so the service's injected fields are still unset
    // while its constructor executes.
    memberInjector.inject(detectAppService, targetScope);
    return detectAppService;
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
