/*
 * Re-enables the bind and skip buttons when ThirdPartRegisterTask stops for lack of a valid
 * session, so the user can try again.
 */
package com.vellano.login;

/**
 * 绑定手机号失败或注册失败
 * 
 */
final class RegisterFailureTask implements Runnable {
    final ThirdPartRegisterTask task;

    RegisterFailureTask(ThirdPartRegisterTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // 重新开启绑定和跳过按钮
        this.task.activity.bindPhoneButton.setEnabled(true);
        this.task.activity.skipButton.setEnabled(true);
    }
}
