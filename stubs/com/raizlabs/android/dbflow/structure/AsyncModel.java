// Stand-in for DBFlow (not on Maven Central): runs a model's writes off the calling thread.
package com.raizlabs.android.dbflow.structure;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncModel<T extends BaseModel> {

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final T model;

    public AsyncModel(T model) {
        this.model = model;
    }

    public void save() {
        executor.execute(model::save);
    }

    public void insert() {
        executor.execute(model::insert);
    }

    public void update() {
        executor.execute(model::update);
    }

    public void delete() {
        executor.execute(model::delete);
    }
}
