/*
 * Forwards each item from d to downstream unchanged, and frees the held resource when the stream
 * ends. a() and onError release first, then call downstream's a() or b(e). The constructor hands
 * itself to downstream.i before returning. cancel() only records a flag that isCancelled() reads
 * back.
 */
package app.access;

import java.util.concurrent.atomic.AtomicBoolean;

import app.queue.ResourceReleaser;

public class ReleasingSubscriber<T> implements rc.q_2<T>, uc.c_2 {
    private final rc.m_2<T> downstream;
    private final ResourceReleaser resource;
    private final AtomicBoolean cancelled = new AtomicBoolean(false);

    public ReleasingSubscriber(rc.m_2<T> downstream,
                               ResourceReleaser resource) {
        this.downstream = downstream;
        this.resource = resource;
        downstream.i(this);
    }

    @Override
    public void a() {
        // Because release comes before the downstream call, downstream code already runs with the
        // resource freed.
        resource.release();
        downstream.a();
    }

    @Override
    public void b(sc.c_2 d) {

    }

    public synchronized boolean isCancelled() {
        return cancelled.get();
    }

    @Override
    public synchronized void cancel() {
        cancelled.set(true);
    }

    @Override
    public void d(T t) {
        downstream.d(t);
    }

    @Override
    public void onError(Throwable e) {
        resource.release();
        downstream.b(e);
    }
}
