package com.calrovel.live.activity;

import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;

import com.calrovel.live.utils.Handler.CommonDoHandler;
import com.calrovel.live.utils.Handler.CommonHandler;

/** The app's plain activity: messages sent to its handler come back to doHandler on the main thread. */
public class BaseActivity extends AppCompatActivity implements CommonDoHandler {
    protected final CommonHandler<BaseActivity> handler = new CommonHandler<>(this);

    @Override
    public void doHandler(Message msg) {
    }
}
