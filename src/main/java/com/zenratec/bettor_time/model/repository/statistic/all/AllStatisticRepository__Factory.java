/*
 * Builds an AllStatisticRepository for the Toothpick injector from a scheduler provider, the
 * server API, device details, the Room database delegate and a network state provider, all
 * resolved from the requesting scope. The annotation flags all return false, so no singleton or
 * scope binding is declared for it.
 */
package com.zenratec.bettor_time.model.repository.statistic.all;

import com.zenratec.bettor_time.entities.DeviceDetails;
import com.zenratec.bettor_time.model.data.NetworkStateProvider;
import com.zenratec.bettor_time.model.data.server.ServerApi;
import com.zenratec.bettor_time.model.data.storage.room.DatabaseDelegate;
import com.zenratec.bettor_time.model.system.SchedulerProvider;

import toothpick.Factory;
import toothpick.Scope;

public final class AllStatisticRepository__Factory implements Factory<AllStatisticRepository> {

    @Override
    public AllStatisticRepository createInstance(Scope scope) {
        // getTargetScope returns the scope it was given, so the five lookups below resolve against
        // the caller's scope rather than a dedicated one.
        Scope targetScope = getTargetScope(scope);
        SchedulerProvider schedulerProvider = targetScope.getInstance(SchedulerProvider.class);
        ServerApi serverApi = targetScope.getInstance(ServerApi.class);
        DeviceDetails deviceDetails = targetScope.getInstance(DeviceDetails.class);
        DatabaseDelegate databaseDelegate = targetScope.getInstance(DatabaseDelegate.class);
        NetworkStateProvider networkStateProvider = targetScope.getInstance(NetworkStateProvider.class);
        // The repository is built only after all five lookups succeed, and its arguments follow
        // the lookup order.
        return new AllStatisticRepository(schedulerProvider, serverApi, deviceDetails, databaseDelegate, networkStateProvider);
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
