/*
 * Supplies AuthenticationRepository instances to the Toothpick injector by resolving a scheduler
 * provider, the server API, Prefs storage and a resource manager from the requesting scope and
 * passing them to the constructor. Since each annotation flag is false, the repository is not
 * cached as a singleton.
 */
package com.zenratec.bettor_time.model.repository.authentication;

import com.zenratec.bettor_time.model.data.server.ServerApi;
import com.zenratec.bettor_time.model.data.storage.Prefs;
import com.zenratec.bettor_time.model.system.ResourceManager;
import com.zenratec.bettor_time.model.system.SchedulerProvider;

import toothpick.Factory;
import toothpick.Scope;

public final class AuthenticationRepository__Factory implements Factory<AuthenticationRepository> {

    @Override
    public AuthenticationRepository createInstance(Scope scope) {
        Scope targetScope = getTargetScope(scope);
        SchedulerProvider schedulerProvider = targetScope.getInstance(SchedulerProvider.class);
        ServerApi serverApi = targetScope.getInstance(ServerApi.class);
        Prefs prefs = targetScope.getInstance(Prefs.class);
        ResourceManager resourceManager = targetScope.getInstance(ResourceManager.class);
        // Each call to createInstance fetches the four dependencies again and returns a new
        // repository. Whether those dependencies are themselves shared depends on how they are
        // bound in the scope.
        return new AuthenticationRepository(schedulerProvider, serverApi, prefs, resourceManager);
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

    @Override
    public boolean hasSingletonAnnotation() {
        return false;
    }

    @Override
    public boolean hasReleasableAnnotation() {
        return false;
    }

    @Override
    public Scope getTargetScope(Scope scope) {
        return scope;
    }
}
