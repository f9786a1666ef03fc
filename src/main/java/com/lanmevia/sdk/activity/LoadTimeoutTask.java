/*
 * Timer task that fires when a web page takes too long to load.
 */
package com.lanmevia.sdk.activity;

import android.os.Message;

import java.util.TimerTask;

final class LoadTimeoutTask extends TimerTask {
    final WebLoadClient client;

    LoadTimeoutTask(WebLoadClient client) {
        this.client = client;
    }

    @Override
    public final void run() {
        // The timeout is posted to page.handler as message 2 rather than handled on the Timer
        // thread, and the timer is then stopped so it fires only once.
        Message msg = new Message();
        msg.what = 2;
        client.listener.page.handler.sendMessage(msg);
        client.listener.page.loadTimer.cancel();
        client.listener.page.loadTimer.purge();
    }
}
