package com.calrovel.live.room.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.calrovel.live.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's bottom bar. The anchor sees beauty, PK, reward and tools; the viewer sees the
 * gift, link-mic, report, game and first-charge buttons. Chat is shown to both.
 */
public class RoomBottomView extends LinearLayout {

    private static final int[] LIVER_ONLY = {R.id.btnBeauty, R.id.btnPK, R.id.btnReward};
    private static final int[] VIEWER_ONLY = {R.id.btnGift, R.id.btnLinkMic, R.id.btnReport, R.id.btnEggy, R.id.btnFirstCharge};

    public RoomBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initData(boolean isLiver) {
        for (int id : LIVER_ONLY) show(id, isLiver);
        for (int id : VIEWER_ONLY) show(id, !isLiver);
        show(R.id.btnFirstCharge, false);
    }

    private void show(int id, boolean isShow) {
        View view = findViewById(id);
        if (view != null) view.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /** The buttons of the bar, for the room page to listen to. */
    public List<View> getButtons() {
        List<View> buttons = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) buttons.add(getChildAt(i));
        return buttons;
    }

    public View getGiftView() {
        return findViewById(R.id.btnGift);
    }

    public int getFirstChargeBtnVisible() {
        return findViewById(R.id.btnFirstCharge).getVisibility();
    }

    public void showFirstChargeBtn(boolean isShow) {
        show(R.id.btnFirstCharge, isShow);
    }

    public void showPKBtn(boolean isShow) {
        show(R.id.btnPK, isShow);
    }
}
