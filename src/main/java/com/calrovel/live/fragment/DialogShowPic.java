/*
 * Shows an image URL full width in a borderless AlertDialog; tapping the picture or the close icon
 * dismisses it. showPic builds the dialog, shows it and then fills its window in one pass. The
 * dialog is kept in a field so that dismissDialog can reach it.
 */
package com.calrovel.live.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calrovel.live.R;
import com.calrovel.live.utils.ScreenUtils;

public class DialogShowPic {

    /**
     * Set once by showPic and never cleared, so only the first showPic call on an instance builds
     * and shows anything.
     */
    private AlertDialog dialog = null;

    public void showPic(Activity context, String imageUrl) {
        if(dialog == null) {
            dialog = new AlertDialog.Builder(context, R.style.TranslucentNoTitle).create();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // On a finishing activity show is skipped, but the window setup below still runs on
            // the unshown dialog.
            if (!context.isFinishing()) {
                dialog.show();
            }

            Display display = context.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // The dialog window takes the full display width in pixels, read from the deprecated
            // Display.getWidth.
            lp.width = (display.getWidth());

            Window window = dialog.getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setAttributes(lp);
            // The content is set on the window after show() and after the attributes are applied.
            window.setContentView(R.layout.activity_picview);
            ImageView img = window.findViewById(R.id.picture_view);
            ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
            // Both sides get the same ScreenUtils value, so the image view is square.
            layoutParams.height = ScreenUtils.getScreenSize(context);
            layoutParams.width = ScreenUtils.getScreenSize(context);
            img.setLayoutParams((layoutParams));
            Glide.with(img.getContext()).load(imageUrl).into(img);

            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                }
            });

            ImageView closeView = window.findViewById(R.id.img);
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                }
            });

        }
    }

    private Uri getResourceUri(Context context, int mipMapResId) {
        Resources resources = context.getResources();
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                resources.getResourcePackageName(mipMapResId) + '/' +
                resources.getResourceTypeName(mipMapResId) + '/' +
                resources.getResourceEntryName(mipMapResId));
    }

    private void dismissDialog() {
        // dismiss can throw if the activity's window is already gone; the exception is only
        // logged.
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
