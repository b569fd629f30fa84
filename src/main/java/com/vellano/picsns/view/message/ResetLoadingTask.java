/*
 * Runnable that clears the loading flag of the MessageView it holds when it runs.
 */
package com.vellano.picsns.view.message;

final class ResetLoadingTask implements Runnable {
    final MessageView view;

    ResetLoadingTask(MessageView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.loading = false;
    }

}
