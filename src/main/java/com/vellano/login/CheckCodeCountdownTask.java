/*
 * Counts down on RegisterOrBindActivity's shared countdownSeconds field. Each run while the count
 * is zero or above shows it on sendCodeButton, schedules the next run and decrements the count.
 */
package com.vellano.login;

import com.baidu.po.R;

final class CheckCodeCountdownTask implements Runnable {

    final RegisterOrBindActivity activity;

    CheckCodeCountdownTask(final RegisterOrBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (this.activity.countdownSeconds >= 0) {
            this.activity.sendCodeButton.setText("" + this.activity.countdownSeconds + ")");
            RegisterOrBindActivity.scheduleCountdown(this.activity);
            this.activity.sendCodeButton.setBackgroundResource(R.drawable.login_send_checkcode_unable);
            final RegisterOrBindActivity activity = this.activity;
            activity.countdownSeconds--;
        } else {
            this.activity.sendCodeButton.setText("");
            this.activity.sendCodeButton.setBackgroundResource(R.drawable.login_send_checkcode_selector);
            this.activity.sendCodeButton.setClickable(true);
            // Starting from 60, the runs show 60 through 0, and the run after that lands here to
            // restore the button and reset the count for reuse.
            this.activity.countdownSeconds = 60;
        }
    }
}
