package com.calrovel.live.room.pk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.calrovel.live.R;
import com.galmeto.base.bean.pk.PKAgainReceiveBean;

/**
 * The PK page over a room while two anchors are in PK: the latest progress message and, on the
 * anchor's side, a rematch offer when one arrives.
 */
public class PKControlFragment extends Fragment {

    private TextView tvProgress;
    private TextView tvPKAgain;

    public static PKControlFragment newInstance(boolean isEnterWithPk, boolean isLiver) {
        PKControlFragment fragment = new PKControlFragment();
        Bundle args = new Bundle();
        args.putBoolean("isEnterWithPk", isEnterWithPk);
        args.putBoolean("isLiver", isLiver);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_pk_control, container, false);
        tvProgress = root.findViewById(R.id.tvPKProgress);
        tvPKAgain = root.findViewById(R.id.tvPKAgain);
        return root;
    }

    public void setProgress(String progress) {
        if (tvProgress != null) tvProgress.setText(progress);
    }

    public void showPKAgainMsg(PKAgainReceiveBean bean) {
        if (tvPKAgain != null && getArguments() != null && getArguments().getBoolean("isLiver")) {
            tvPKAgain.setVisibility(View.VISIBLE);
        }
    }
}
