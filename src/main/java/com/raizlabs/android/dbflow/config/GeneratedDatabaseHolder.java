package com.raizlabs.android.dbflow.config;

import java.util.Set;

import converters.SetTypeConverter;

/**
 * The app's databases as DBFlow's annotation processor lists them: the global type converters and the one database
 * definition (FlowManager.init loads this class by name).
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {

    public GeneratedDatabaseHolder() {
        typeConverters.put(Set.class, new SetTypeConverter());
        new AppDatabaseAppDatabase_Database(this);
    }
}
