/*
 * Popup offering delete and, when showCopy is set, copy for one C2CMsgBean. It reports the choice
 * to an OnMsgOprateListener and then dismisses itself. initViews builds the view once in the
 * constructor and measures it. showAbove uses those measured sizes to center the popup
 * horizontally over an anchor and put its bottom edge at the anchor's top.
 */
package com.quararen.c2cmsg;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.quararen.base.been.im.C2CMsgBean;

/**
 * 消息操作弹窗
 */
public class MsgOpratePopWindow extends PopupWindow {
    private LayoutInflater inflater;
    private View contentView;
    /**
     * Filled once by the measure pass in initViews; showAbove relies on both sizes for placement.
     */
    private int contentHeight;
    private int contentWidth;
    private OnMsgOprateListener listener;
    private C2CMsgBean msg;
    private boolean showCopy;

    public MsgOpratePopWindow(Context context, boolean showCopy, C2CMsgBean msg, OnMsgOprateListener listener) {
        super(context);

        inflater = LayoutInflater.from(context);
        this.msg = msg;
        this.listener = listener;
        this.showCopy = showCopy;

        initViews(context);

    }


    private void initViews(Context context) {
        contentView = inflater.inflate(R.layout.msgc2c_oprate_pop_window, null);
        // GONE rather than INVISIBLE, so a hidden copy option takes no space and the measured size
        // shrinks with it.
        if(showCopy){
            contentView.findViewById(R.id.tv_copy).setVisibility(View.VISIBLE);
        }else{
            contentView.findViewById(R.id.tv_copy).setVisibility(View.GONE);
        }
        contentView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDelete(msg);
                }
                // Runs whether or not a listener is set, so the popup always closes after a
                // choice.
                dismiss();

            }
        });
        contentView.findViewById(R.id.tv_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCopy(msg);
                }
                dismiss();
            }
        });

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));


        // Passing 0 for both specs means UNSPECIFIED mode, so the measured size is the content's
        // natural size before the popup is shown.
        contentView.measure(0, 0);
        contentHeight = contentView.getMeasuredHeight();
        contentWidth = contentView.getMeasuredWidth();


    }


    public void showAbove(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        // Centers horizontally, e.g. an anchor at x 100 that is 200 wide with content 80 wide
        // gives 100 + 100 - 40 = 160.
        int x = location[0] + anchor.getWidth() / 2 - contentWidth / 2;
        // Places the popup above the anchor, e.g. an anchor top at y 500 and content 120 tall
        // gives y 380.
        int y = location[1]-contentHeight  ;

        showAtLocation(anchor,
                Gravity.NO_GRAVITY,
                x, y);
    }


    public interface OnMsgOprateListener{
        void onDelete(C2CMsgBean msg);
        void onCopy(C2CMsgBean msg);
        void onMsgClick(C2CMsgBean msg);
    }


}
