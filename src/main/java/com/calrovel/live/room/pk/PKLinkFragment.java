/*
 * Shows a pending PK invitation in one of two modes, chosen in onCreateView by whether a received
 * invitation is set. With none, the page waits and hides accept; with one, accept and cancel
 * answer it through PKRoomViewModel.responsePK. Cancelling in either mode then tells the
 * OnPKRoomListener. setSendMsgData or setReceiveMsgData must run before the view is created,
 * because the mode is read only there.
 */
package com.calrovel.live.room.pk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.calrovel.live.R;
import com.calrovel.live.application.App;
import com.calrovel.live.room.viewmodel.PKRoomViewModel;
import com.galmeto.base.bean.pk.PKReceiveRequestBean;
import com.galmeto.base.bean.pk.PKRequestBean;
import com.quararen.frame.mvvm.ViewModelFactory;

/**
 * The PK link page while an invitation is pending: the sender waits and may cancel; the receiver
 * accepts or refuses. setTimeGoing counts the seconds of waiting.
 */
public class PKLinkFragment extends Fragment {

    private OnPKRoomListener onPKRoomListener;
    private PKReceiveRequestBean receiveBean;
    private int seconds;
    private TextView tvTime;

    public void setOnPKRoomListener(OnPKRoomListener listener) {
        this.onPKRoomListener = listener;
    }

    /**
     * The request bean is not kept; clearing receiveBean is what selects waiting mode.
     */
    public void setSendMsgData(PKRequestBean pkRequestBean) {
        this.receiveBean = null;
    }

    public void setReceiveMsgData(PKReceiveRequestBean receivePKRequestBean) {
        this.receiveBean = receivePKRequestBean;
    }

    public void setTimeGoing() {
        // Counts even while tvTime is null, so ticks before the view exists still show later:
        // three early ticks then one more displays 4s.
        seconds++;
        if (tvTime != null) {
            tvTime.setText(seconds + "s");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_pk_link, container, false);
        tvTime = root.findViewById(R.id.tvPKTime);
        TextView tip = root.findViewById(R.id.tvPKLinkTip);
        View accept = root.findViewById(R.id.tvPKAccept);
        PKRoomViewModel viewModel = ViewModelProviders.of(this, new ViewModelFactory(App.getInstance(), getArguments())).get(PKRoomViewModel.class);
        if (receiveBean == null) {
            tip.setText("等待对方接受PK…");
            accept.setVisibility(View.GONE);
        } else {
            tip.setText("收到PK邀请");
            // Accepting sends 1 for this pk_id, and refusing below sends 2.
            accept.setOnClickListener(v -> viewModel.responsePK(receiveBean.pk_id, 1, 0));
        }
        root.findViewById(R.id.tvPKCancel).setOnClickListener(v -> {
            // Only the receiving side has a pk_id to answer; the sender's cancel just reaches the
            // listener.
            if (receiveBean != null) {
                viewModel.responsePK(receiveBean.pk_id, 2, 0);
            }
            if (onPKRoomListener != null) {
                onPKRoomListener.cancelLinkPk();
            }
        });
        return root;
    }
}
