/*
 * Shows the result of ResetPasswordTask. Failure toasts the server message and keeps the form
 * open. Success toasts a fixed confirmation, opens LoginActivity with a plain intent and finishes
 * RegisterOrBindActivity.
 */
package com.vellano.login;

import android.content.Intent;
import android.widget.Toast;

import com.vellano.login.model.ApiResponse;

final class ResetPasswordResultTask implements Runnable {
    final ResetPasswordTask task;
    private final ApiResponse result;

    ResetPasswordResultTask(ResetPasswordTask task, ApiResponse result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        if (!result.isSuccess()) {
            Toast.makeText(this.task.activity.getApplicationContext(),
                    result.getResultMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this.task.activity, "重置密码成功", Toast.LENGTH_LONG)
                    .show();
            Intent intent = new Intent();
            intent.setClass(this.task.activity, LoginActivity.class);
            this.task.activity.startActivity(intent);
            this.task.activity.finish();
        }
    }
}
