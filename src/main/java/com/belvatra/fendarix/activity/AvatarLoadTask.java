package com.belvatra.fendarix.activity;

import android.os.Bundle;
import android.os.Message;

class AvatarLoadTask implements Runnable {
    final AttendeeLoadListener listener;
    private final String bmp;
    private final String name;
    private final int index;

    AvatarLoadTask(AttendeeLoadListener attendeeLoadListener, String bmp, String name, int i) {
        listener = attendeeLoadListener;
        this.bmp = bmp;
        this.name = name;
        index = i;
    }

    @Override
    public void run() {
        Message msg = new Message();
        Bundle b1 = new Bundle();
        b1.putString("bmp", bmp);
        b1.putString("name", name);
        msg.setData(b1);
        msg.what = index;
        listener.activity.handler.sendMessage(msg);
    }
}
