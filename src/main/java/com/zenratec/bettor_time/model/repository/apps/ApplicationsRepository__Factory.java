/*
 * Creates an ApplicationsRepository for the Toothpick injector by fetching eight collaborators
 * from the requesting scope and passing them to the constructor. They are the Android context,
 * server access, resources, schedulers, network and app-change providers, the Room database
 * delegate and device details. All annotation flags answer false, so no singleton is cached.
 */
package com.zenratec.bettor_time.model.repository.apps;

import android.content.Context;

import com.zenratec.bettor_time.entities.DeviceDetails;
import com.zenratec.bettor_time.model.data.AppsChangeProvider;
import com.zenratec.bettor_time.model.data.NetworkStateProvider;
import com.zenratec.bettor_time.model.data.server.ServerApi;
import com.zenratec.bettor_time.model.data.storage.room.DatabaseDelegate;
import com.zenratec.bettor_time.model.system.ResourceManager;
import com.zenratec.bettor_time.model.system.SchedulerProvider;

import toothpick.Factory;
import toothpick.Scope;

public final class ApplicationsRepository__Factory implements Factory<ApplicationsRepository> {

    @Override
    public ApplicationsRepository createInstance(Scope scope) {
        // getTargetScope returns the scope it is given, so all eight lookups run against the scope
        // that requested the repository, which Toothpick searches together with its parent scopes.
        Scope targetScope = getTargetScope(scope);
        Context context = targetScope.getInstance(Context.class);
        ServerApi serverApi = targetScope.getInstance(ServerApi.class);
        ResourceManager resourceManager = targetScope.getInstance(ResourceManager.class);
        SchedulerProvider schedulerProvider = targetScope.getInstance(SchedulerProvider.class);
        NetworkStateProvider networkStateProvider = targetScope.getInstance(NetworkStateProvider.class);
        AppsChangeProvider appsChangeProvider = targetScope.getInstance(AppsChangeProvider.class);
        DatabaseDelegate databaseDelegate = targetScope.getInstance(DatabaseDelegate.class);
        DeviceDetails deviceDetails = targetScope.getInstance(DeviceDetails.class);
        // Arguments reach the constructor in the order they were fetched. If a lookup above
        // throws, this line is never reached and nothing partial is built.
        return new ApplicationsRepository(context,
                serverApi,
                resourceManager,
                schedulerProvider,
                networkStateProvider,
                appsChangeProvider,
                databaseDelegate,
                deviceDetails);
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
