/*
 * Carries one attendee's avatar URL, nickname and slot index from a background thread to
 * HuoDongDetailActivity's handler, packed as a Message.
 */
package com.belvatra.fendarix.activity;

import android.os.Bundle;
import android.os.Message;

class AvatarLoadTask implements Runnable {
    final AttendeeLoadListener listener;
    private final String avatarUrl;
    private final String name;
    private final int index;

    AvatarLoadTask(AttendeeLoadListener attendeeLoadListener, String avatarUrl, String name, int i) {
        listener = attendeeLoadListener;
        this.avatarUrl = avatarUrl;
        this.name = name;
        index = i;
    }

    @Override
    public void run() {
        Message msg = new Message();
        Bundle data = new Bundle();
        // The keys "bmp" and "name" and the index in what match exactly what AvatarHandler reads.
        data.putString("bmp", avatarUrl);
        data.putString("name", name);
        msg.setData(data);
        msg.what = index;
        listener.activity.handler.sendMessage(msg);
    }
}
