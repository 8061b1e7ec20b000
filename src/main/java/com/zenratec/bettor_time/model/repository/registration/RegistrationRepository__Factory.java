/*
 * Supplies RegistrationRepository objects to the Toothpick injector by resolving six collaborators
 * from the requesting scope: the context, scheduler provider, server API, Prefs, device details
 * and the Room database delegate. Every annotation flag returns false, which leaves the repository
 * unscoped and not cached as a singleton.
 */
package com.zenratec.bettor_time.model.repository.registration;

import android.content.Context;

import com.zenratec.bettor_time.entities.DeviceDetails;
import com.zenratec.bettor_time.model.data.server.ServerApi;
import com.zenratec.bettor_time.model.data.storage.Prefs;
import com.zenratec.bettor_time.model.data.storage.room.DatabaseDelegate;
import com.zenratec.bettor_time.model.system.SchedulerProvider;

import toothpick.Factory;
import toothpick.Scope;

public final class RegistrationRepository__Factory implements Factory<RegistrationRepository> {

    @Override
    public RegistrationRepository createInstance(Scope scope) {
        // All six lookups use the scope from getTargetScope, which is the one passed in, so each
        // binding must be visible from the caller's scope or from one of its parents.
        Scope targetScope = getTargetScope(scope);
        Context context = targetScope.getInstance(Context.class);
        SchedulerProvider schedulerProvider = targetScope.getInstance(SchedulerProvider.class);
        ServerApi serverApi = targetScope.getInstance(ServerApi.class);
        Prefs prefs = targetScope.getInstance(Prefs.class);
        DeviceDetails deviceDetails = targetScope.getInstance(DeviceDetails.class);
        DatabaseDelegate databaseDelegate = targetScope.getInstance(DatabaseDelegate.class);
        // Nothing is constructed until every lookup above has returned.
        return new RegistrationRepository(context, schedulerProvider, serverApi, prefs, deviceDetails, databaseDelegate);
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
