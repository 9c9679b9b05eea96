/*
 * Shows a bottom-aligned list dialog of strings and reports the tapped string to an
 * AdapterItemCallBack. The first call to show creates, shows and fills the dialog in one pass, and
 * the instance keeps the dialog in a field.
 */
package com.quararen.living.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quararen.living.R;
import com.quararen.living.callback.AdapterItemCallBack;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class DialogchangHeadImage<T> {
   private AlertDialog dialog =null;
    public void show(Context context, final AdapterItemCallBack callback, final List<String> items){
        // This block runs only while no dialog has been built. The field is never set back to
        // null, so later show calls on the same instance do nothing.
        if (dialog == null) {
            dialog = new android.app.AlertDialog.Builder(context,R.style.NormalDialog).create();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(true);
            // The dialog is shown before its content view is set, because an AlertDialog installs
            // its own layout when it is first shown and would replace content set earlier.
            dialog.show();

            Window window = dialog.getWindow();
            window.setAttributes(window.getAttributes());
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            window.setContentView(R.layout.dialog_report1);

            final ListView dialogList = window.findViewById(R.id.dialogList);
            dialogList.setAdapter(new CommonAdapter<String>(context, R.layout.item_dialog1, items) {
                @Override
                protected void convert(ViewHolder holder, String item, int position) {
                    holder.setText(R.id.strItem, item);
                }
            });

            dialogList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A tap closes the dialog only when a callback was given.
                    if (callback != null) {
                        callback.onItemSelected(items.get(position));
                        dialog.dismiss();
                    }
                }
            });
        }

    }
}
