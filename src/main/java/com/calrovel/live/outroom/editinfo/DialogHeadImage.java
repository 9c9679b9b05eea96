/*
 * Builds bottom-sheet and centered dialogs for choosing a report reason, choosing camera or album,
 * choosing a sex, reporting a live session, and showing a list of privileges. Every show method
 * shares one AlertDialog field and builds a dialog only while that field is null; this class never
 * sets it back to null, so after the first dialog, later show calls on the same instance do
 * nothing. Each method shows the dialog first, then sets gravity and a content view on its window,
 * looks up views in that layout and wires listeners that pass the user's choice to the callback.
 * showSexDialog also keeps the context, the sex code and four image views in fields so that
 * resetSexImages and its click handlers can repaint the selection.
 */
package com.calrovel.live.outroom.editinfo;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calrovel.live.R;
import com.calrovel.live.funaction.AdapterItemCallBack;
import com.calrovel.live.funaction.DialogCallback;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class DialogHeadImage {
    /**
     * Shared by every show method; while it is non-null, no show method builds a second dialog.
     */
    private AlertDialog dialog = null;
    private ImageView maleImage, maleChooseImage;
    private ImageView femaleImage, femaleChooseImage;
    private Context context;
    /**
     * Selection code passed to showSexDialog: "1" is treated as male and any other value as
     * female.
     */
    private String sex;

    /**
     * Lists content as rows in a dialog at the bottom of the screen. Tapping a row passes that
     * string to the callback and closes the dialog. With a null callback, taps do nothing and the
     * dialog closes only on an outside touch or back press.
     */
    public void showReportDialog(Context context, AdapterItemCallBack callback, List<String> content) {
        if (this.dialog == null) {
            this.dialog = new AlertDialog.Builder(context, R.style.NormalDialog).create();
            // Must come before show(), because window features cannot be requested after content
            // is added.
            this.dialog.requestWindowFeature (Window.FEATURE_NO_TITLE);
            this.dialog.setCanceledOnTouchOutside(true);
            this.dialog.show();
            Window window = this.dialog.getWindow();
            window.setAttributes(window.getAttributes());
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            // The content view is set on the window after show(), replacing the dialog's default
            // content; the ids below are looked up in this layout.
            window.setContentView(R.layout.dialog_report1);
            ListView doubleListView = window.findViewById(R.id.dialogList);
            CommonAdapter adapter = new CommonAdapter<String>(context, R.layout.item_dialog1, content) {
                @Override
                protected void convert(ViewHolder holder, String s, int position) {
                    // Each row shows its string in the strItem text view.
                    holder.setText(R.id.strItem, s);
                }
            };
            doubleListView.setAdapter(adapter);
            doubleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    if (callback != null) {
                        // The position indexes content directly; this matches the clicked row
                        // because the adapter displays this same list in the same order.
                        callback.onItemSelected(content.get(position));
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Centered camera or album chooser. Unlike the report lists, both buttons dismiss the dialog
     * even when the callback is null.
     */
    public void showCameraDialog(Context context, DialogCallback callback) {
        if (this.dialog == null) {
            this.dialog = new AlertDialog.Builder(context, R.style.NormalDialog).create();
            this.dialog.requestWindowFeature (Window.FEATURE_NO_TITLE);
            this.dialog.setCanceledOnTouchOutside(true);
            this.dialog.show();
            Window window = this.dialog.getWindow();
            window.setAttributes(window.getAttributes());
            window.setGravity(Gravity.CENTER);
            window.setContentView(R.layout.dialog_show_camera);
            LinearLayout cameraLayout = window.findViewById(R.id.btnCamera);
            LinearLayout albumlayout = window.findViewById(R.id.btnAlbum);

            cameraLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onCamera();
                    }
                    dialog.dismiss();
                }
            });

            albumlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onAlbum();
                    }
                    dialog.dismiss();
                }
            });

        }
    }

    /**
     * Works like showReportDialog but uses the dialog_report and item_dialog layouts for the sheet
     * and its rows.
     */
    public void showSimpleReportDialog(Context context, AdapterItemCallBack callback, List<String> content) {
        if (this.dialog == null) {
            this.dialog = new AlertDialog.Builder(context, R.style.NormalDialog).create();
            this.dialog.requestWindowFeature (Window.FEATURE_NO_TITLE);
            this.dialog.setCanceledOnTouchOutside(true);
            this.dialog.show();
            Window window = this.dialog.getWindow();
            window.setAttributes(window.getAttributes());
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            window.setContentView(R.layout.dialog_report);
            ListView doubleListView = window.findViewById(R.id.dialogList);
            CommonAdapter adapter = new CommonAdapter<String>(context, R.layout.item_dialog, content) {
                @Override
                protected void convert(ViewHolder holder, String s, int position) {
                    holder.setText(R.id.strItem, s);
                }
            };
            doubleListView.setAdapter(adapter);
            doubleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    if (callback != null) {
                        callback.onItemSelected(content.get(position));
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Centered dialog with a male option and a female option. sex must be non-null because equals
     * is called on it, and callback must be non-null because the starting branch calls it without
     * a check. The callback therefore hears the starting choice as soon as the dialog opens.
     */
    public void showSexDialog(Context context, DialogCallback callback, String sex) {
        if (this.dialog == null) {
            this.context = context;
            this.sex = sex;
            // Unlike the report dialogs, this one is built without the NormalDialog style.
            this.dialog = new AlertDialog.Builder(context).create();
            this.dialog.requestWindowFeature (Window.FEATURE_NO_TITLE);
            this.dialog.setCanceledOnTouchOutside(true);
            this.dialog.show();
            Window window = this.dialog.getWindow();
            window.setAttributes(window.getAttributes());
            window.setGravity(Gravity.CENTER);
            window.setContentView(R.layout.dialog_show_sex);
            // In dialog_show_sex, the btnCamera row selects male and the btnAlbum row selects
            // female, as the click handlers below show.
            LinearLayout cameraLayout = window.findViewById(R.id.btnCamera);
            LinearLayout albumlayout = window.findViewById(R.id.btnAlbum);
            this.maleImage = window.findViewById(R.id.image_male);
            this.maleChooseImage = window.findViewById(R.id.image_male_cloose);
            this.femaleImage = window.findViewById(R.id.image_famale);
            this.femaleChooseImage = window.findViewById(R.id.image_famale_choose);
            // Both sides are grayed out first and then only the chosen side is colored, so exactly
            // one side looks selected.
            this.resetSexImages();
            // A sex value of "1" colors male and fires onMalF; any other value, such as "0" or
            // "2", colors female and fires onFamale.
            if (this.sex.equals("1")) {
                this.maleImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.sex_male));
                this.maleChooseImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_man));
                callback.onMalF();
            } else {
                this.femaleImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.sex_female));
                this.femaleChooseImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_famale));
                callback.onFamale();
            }
            cameraLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        // The handlers repaint through the fields and the stored context, the same
                        // state resetSexImages uses.
                        resetSexImages();
                        maleImage.setImageDrawable(ContextCompat.getDrawable(DialogHeadImage.this.context, R.drawable.sex_male));
                        maleChooseImage.setImageDrawable(ContextCompat.getDrawable(DialogHeadImage.this.context, R.drawable.icon_man));
                        // Neither handler dismisses the dialog, and tapping the side that is
                        // already chosen reports it again. The dialog closes only on an outside
                        // touch or back press.
                        callback.onMalF();
                    }
                }
            });

            albumlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        resetSexImages();
                        femaleImage.setImageDrawable(ContextCompat.getDrawable(DialogHeadImage.this.context, R.drawable.sex_female));
                        femaleChooseImage.setImageDrawable(ContextCompat.getDrawable(DialogHeadImage.this.context, R.drawable.icon_famale));
                        callback.onFamale();
                    }
                }
            });
        }
    }

    /**
     * Needs the four image fields that showSexDialog finds; called before that, they are still
     * null.
     */
    private void resetSexImages() {
        this.maleImage.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.sex_male_gray));
        this.femaleImage.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.sex_female_gray));
        this.maleChooseImage.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.icon_defult));
        this.femaleChooseImage.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.icon_defult));
    }

    /**
     * Bottom report list like showReportDialog, using its own layouts and adding a cancel text.
     */
    public void showLiveReportDialog(Context context, AdapterItemCallBack callback, List<String> content) {
        if (this.dialog == null) {
            this.dialog = new AlertDialog.Builder(context, R.style.NormalDialog).create();
            this.dialog.requestWindowFeature (Window.FEATURE_NO_TITLE);
            this.dialog.setCanceledOnTouchOutside(true);
            this.dialog.show();
            Window window = this.dialog.getWindow();
            window.setAttributes(window.getAttributes());
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            window.setContentView(R.layout.dialog_live_report);
            ListView doubleListView = window.findViewById(R.id.dialogList);
            TextView cancelTv = window.findViewById(R.id.tvReportCancel);
            CommonAdapter adapter = new CommonAdapter<String>(context, R.layout.item_live_report_dialog, content) {
                @Override
                protected void convert(ViewHolder holder, String s, int position) {
                    holder.setText(R.id.strItem, s);
                }
            };
            doubleListView.setAdapter(adapter);
            doubleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    if (callback != null) {
                        callback.onItemSelected(content.get(position));
                        dialog.dismiss();
                    }
                }
            });

            cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cancel text dismisses the dialog with no callback call, so the caller
                    // never learns it was closed.
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Centered privilege tips dialog whose button only dismisses it. Both flags can only switch
     * the two privilege rows to visible and never hide them, so with both flags false the rows
     * keep the visibility set in the layout.
     */
    public void showManagerTipsDialog(Context context, boolean noble, boolean isManager) {
        if (this.dialog == null) {
            this.dialog = new AlertDialog.Builder(context).create();
            this.dialog.requestWindowFeature (Window.FEATURE_NO_TITLE);
            this.dialog.setCanceledOnTouchOutside(true);
            this.dialog.show();
            Window window = this.dialog.getWindow();
            window.setAttributes(window.getAttributes());
            window.setGravity(Gravity.CENTER);
            window.setContentView(R.layout.dialog_tips_title);
            Button button = window.findViewById(R.id.button);
            LinearLayout gooutLayout = window.findViewById(R.id.layout_go_out);
            LinearLayout mesageLayout = window.findViewById(R.id.layout_message);
            TextView strManager = window.findViewById(R.id.strManager);
            TextView strManagernew = window.findViewById(R.id.strManagerNew);
            TextView strTitle = window.findViewById(R.id.strTitle);
            // noble replaces the title text.
            if (noble) {
                strTitle.setText("成为贵族将获得以下特权");
                gooutLayout.setVisibility(View.VISIBLE);
                mesageLayout.setVisibility(View.VISIBLE);
            }
            // isManager rewrites the two privilege labels; when both flags are true, the noble
            // title stays and these labels are applied as well.
            if (isManager) {
                gooutLayout.setVisibility(View.VISIBLE);
                mesageLayout.setVisibility(View.VISIBLE);
                strManager.setText("防主播踢人");
                strManagernew.setText("防主播禁言");
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

        }
    }

    public void release() {

    }

}
