package app.ui;

import com.zaltator.volumefinetuner.TunerService;

/**
 * Background loop that drives the tuner service. When the stream state is 1 it disables effects,
 * and when the state is 0 it does nothing. Otherwise it acts on the service's tuning mode: mode 1
 * applies the fixed tune level and mode 2 adjusts whichever stream is active. When the thread is
 * interrupted it ends and clears the service's tunerThread reference.
 */
public final class TuningRunnable implements Runnable {

    public final TunerService service;

    public TuningRunnable(TunerService service) {
        this.service = service;
    }

    // Polls every 50 ms until the thread is interrupted
    @Override
    public final void run() {
        int streamState;
        try {
            while (true) {
                streamState = TunerService.getStreamState(service);
                if (streamState == 1) {
                    service.setEffectsEnabled(false);
                    Thread.sleep(50L);
                    continue;
                }
                if (streamState == 0) {
                    Thread.sleep(50L);
                    continue;
                }

                // Modes other than 1 and 2 do no work and just wait for the next poll.
                if (service.tuningMode == 1) {
                    service.applyVolumeLevel(service.tuneLevel);
                } else if (service.tuningMode == 2) {
                    // streamState is reused here to hold the active stream, and -1 means none, so
                    // nothing is adjusted.
                    streamState = service.getActiveStream();
                    if (streamState != -1) {
                        TunerService.adjustVolume(service, streamState);
                    }
                }
                Thread.sleep(50L);
            }
        } catch (InterruptedException ie) {
            // The interrupt flag is restored before tunerThread is cleared, so the service can
            // later start a fresh thread.
            Thread.currentThread().interrupt();
            service.tunerThread = null;
        }
    }
}
