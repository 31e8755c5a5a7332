/*
 * Carries a SyncService and a SyncRequest onto the service's handler. run only calls applyRequest,
 * which is package-private, so this class in the same package can reach it.
 */
package sync;

import syncdata.SyncRequest;

/** Applies one sign-in request on the thread that runs it (the service's handler). */
public final class ApplyRequestTask implements Runnable {
    public final SyncService service;

    public final SyncRequest request;

    public ApplyRequestTask(SyncService service, SyncRequest request) {
        this.service = service;
        this.request = request;
    }

    @Override
    public final void run() {
        this.service.applyRequest(this.request);
    }
}
