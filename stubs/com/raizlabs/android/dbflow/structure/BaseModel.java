// Stand-in for DBFlow (not on Maven Central): base of models stored through their table's ModelAdapter.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * A model that saves, updates, deletes and loads itself by its primary key.
 */
public class BaseModel {

    @SuppressWarnings("unchecked")
    private ModelAdapter<BaseModel> adapter() {
        return (ModelAdapter<BaseModel>) FlowManager.getModelAdapter(getClass());
    }

    public boolean save() {
        return adapter().save(this);
    }

    public boolean insert() {
        return adapter().insert(this) != -1;
    }

    public boolean update() {
        return adapter().update(this);
    }

    public boolean delete() {
        return adapter().delete(this);
    }

    public void load() {
        adapter().load(this);
    }

    public boolean exists() {
        return adapter().exists(this);
    }

    /** The model's writes, run on a background thread. */
    public AsyncModel<BaseModel> async() {
        return new AsyncModel<>(this);
    }
}
