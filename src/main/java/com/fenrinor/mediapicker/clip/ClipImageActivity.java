/*
 * Hosts the crop screen: it reads a source image path and an output path from the launching
 * intent, shows the image in a ClipViewLayout with the palace-style frame, and on confirm writes
 * the clipped bitmap to the output path as a JPEG. The result code tells the caller whether the
 * file was written: RESULT_OK on success, and RESULT_CANCELED on an IO failure or when the user
 * cancels.
 */
package com.fenrinor.mediapicker.clip;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import com.fenrinor.mediapicker.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ClipImageActivity extends ComponentActivity implements View.OnClickListener {

    public static final String EXTRA_TYPE = "type";
    private ClipViewLayout clipViewLayout;
    public static final int DEFAULT_PADDING = 50;
    private String tempFilePath;
    private TextView okButton;
    private TextView cancelButton;

    private static final String TAG = "ClipImageActivity";

    /**
     * Set by saveBitmap and read right after it in confirmClip to choose the result code; reset to
     * false at the start of each save.
     */
    private boolean saveFailed;

    /**
     * 头像裁剪完成，返回结果
     */
    private void confirmClip() {
        // Saving runs before setResult, so the result code reflects whether this write succeeded.
        saveBitmap(clipViewLayout.getClippedBitmap());
        setResult(saveFailed ? RESULT_CANCELED : RESULT_OK);
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_image);

        // Output path for the cropped JPEG; saveBitmap passes it straight to File, so the
        // launching intent must supply this extra.
        tempFilePath = getIntent().getStringExtra("mTempFilePath");

        initView();

        clipViewLayout.setClipType(ClipView.TYPE_PALACE);
    }

    void saveBitmap(Bitmap bmp) {
        File mFile = new File(tempFilePath);
        BufferedOutputStream bos = null;
        saveFailed = false;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(mFile));
            // Quality 100 is the highest JPEG quality setting.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            saveFailed = true;
            e.printStackTrace();
        } finally {
            // Closes the stream when an exception skipped the close inside the try.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public void initView() {
        clipViewLayout = findViewById(R.id.clipViewLayout);
        cancelButton = findViewById(R.id.btn_cancel);
        okButton = findViewById(R.id.bt_ok);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel finishes without setResult, so the caller sees the default RESULT_CANCELED.
        if (id == R.id.btn_cancel) {
            finish();
        } else if (id == R.id.bt_ok) {
            confirmClip();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        clipViewLayout.setVisibility(View.VISIBLE);
        clipViewLayout.setClipType(ClipView.TYPE_PALACE);

        // The image source is reloaded on every resume, not only after creation.
        clipViewLayout.setImageSrc(getIntent().getStringExtra("filePath"));
    }

}
