/*
 * Shows a popup menu whose entries are built at runtime from an array of titles. Tapping an entry
 * passes its label text to the registered OnClickPupCallback and then closes the popup. The
 * constructor inflates the container and finds llRoot, so setMenuItems works any time after
 * construction and replaces all earlier entries.
 */
package com.quararen.c2cmsg;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 公会 popwindow
 */
public class ChatMenuPup extends PopupWindow {

    public Context context;
    public View menuView;
    LinearLayout menuRoot;
    OnClickPupCallback callback;

    public ChatMenuPup(Context context) {
        super(context);
        this.context=context;
        findView();
    }

    private void findView() {

        menuView = createContentView();
        this.setContentView(menuView);
        //设置窗口的大小
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置窗口可点击
        this.setFocusable(true);
        this.setOutsideTouchable(false);

        // Every entry added later goes into this container; setMenuItems depends on it being found
        // here.
        menuRoot = menuView.findViewById(R.id.llRoot);
        //实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        //设置弹出窗口的背景
        this.setBackgroundDrawable(dw);

    }

    /**
     * Also assigns menuView, so calling it again replaces that field with a fresh view that is not
     * the one on screen.
     */
    public View createContentView() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        menuView = inflater.inflate(R.layout.guild_menu_pup, null);
        return menuView;
    }

    public void setOnClickPupCallback(OnClickPupCallback callback) {
        this.callback=callback;
    }

    /**
     * An empty array leaves the menu empty. Each row is inflated against menuRoot with
     * attachToRoot false so it gets that parent's layout params, then added explicitly.
     */
    public void setMenuItems(String[] strings) {
        menuRoot.removeAllViews();
        for (final String title: strings) {
            LinearLayout itemV = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.guild_menu_view, menuRoot, false);
            final TextView textView= itemV.findViewById(R.id.tvMenu);
            View line=itemV.findViewById(R.id.line);
            // Only an entry titled exactly 举报 shows its divider. Because equals is called on the
            // title, a null array element throws here.
            if (title.equals("举报")) {
                line.setVisibility(View.VISIBLE);
            } else {
                line.setVisibility(View.GONE);
            }
            textView.setText(title);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        // Reports the label text rather than an index, so callers must match on
                        // the title string.
                        callback.onMenuItemClick(textView.getText().toString());
                    }
                    // Dismisses even when no callback is registered.
                    dismiss();
                }
            });
            menuRoot.addView(itemV);
        }
    }

    interface OnClickPupCallback {
        void onMenuItemClick(String str);
    }

}
