/*
 * Hosts a guardian ranking fragment for one anchor inside a dialog that sits at the bottom of the
 * screen, spans the full width and leaves the screen undimmed. The anchor id and entry point
 * travel in the arguments and are read in init. init creates the child fragment once and adds it
 * to rankFrame through the child fragment manager.
 */
package com.calrovel.live.room.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calrovel.live.R;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.fragment.guard.GuardianRankingControlFragment;

public class RoomRankDialog extends BaseDialogFragment {


    private GuardianRankingControlFragment roomRankFragment;
    private String anchorId;
    private int from;

    public RoomRankDialog() {
    }

    // The anchor and the entry point are kept in the arguments, so a dialog the system recreates
    // still has them.
    public RoomRankDialog(String anchorId, int from) {
        Bundle arguments = new Bundle();
        arguments.putString("anchorId", anchorId);
        arguments.putInt("from", from);
        setArguments(arguments);
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.dialog_room_rank;
    }


    @Override
    public void init() {

        anchorId = requireArguments().getString("anchorId");
        from = requireArguments().getInt("from");
        // The child fragment is reused if this dialog instance already built it. It is added only
        // when it is not yet attached, so a repeated init does not stack a second copy.
        if (roomRankFragment == null)
            roomRankFragment = GuardianRankingControlFragment.newInstance(anchorId, from);

        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (!roomRankFragment.isAdded()) {
            ft.add(R.id.rankFrame, roomRankFragment, "roomrank").show(roomRankFragment);

        }
        ft.commit();
    }

    @Override
    public void onStart() {
        super.onStart();

        Window win = this.getDialog().getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // A dim amount of zero keeps the content behind the dialog at full brightness.
        params.dimAmount = 0.0f;//设置黑暗度
        win.setAttributes(params);
    }

}
