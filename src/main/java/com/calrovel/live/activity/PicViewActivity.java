/*
 * Image viewer screen. onCreate sets the layout, reads the "camera" extra into imagePath when the
 * intent carries extras, and binds the image view. The inherited doHandler then displays any
 * Bitmap delivered in a message whose what equals loadedMessageWhat.
 */
package com.calrovel.live.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.widget.ImageView;

import com.calrovel.live.R;

public class PicViewActivity extends BaseActivity {
    private ImageView pictureView;
    private final int loadedMessageWhat = 1;
    private String imagePath;

    @Override
    public void doHandler(Message msg) {
        // Messages with any other what value are ignored. A matching message's obj is cast to
        // Bitmap, so any other object type throws.
        if (msg.what == loadedMessageWhat) {
            Bitmap bitmap = (Bitmap) msg.obj;
            pictureView.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picview);
        if (getIntent().getExtras() != null) {
            imagePath = (String) getIntent().getSerializableExtra("camera");
        }
        pictureView = findViewById(R.id.picture_view);
    }
}
