/*
 * Runnable that ends the current call by calling CallUtils.hangUp with the context given at
 * construction.
 */
package app.schedule;

import android.content.Context;

final class HangupTask implements Runnable {

    final Context context;

    HangupTask(final Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        CallUtils.hangUp(this.context);
    }
}
