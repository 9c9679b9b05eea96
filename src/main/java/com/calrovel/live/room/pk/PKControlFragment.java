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

import org.json.JSONObject;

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

    /** A progress message's scores: the inviter's against the invited's. */
    public void setProgress(String progress) {
        if (tvProgress != null) tvProgress.setText(scores(progress));
    }

    /**
     * The end of the PK: won, lost or drawn for the room's anchor, from the finish message's
     * winner, and the scores.
     */
    public void showResult(String finish, String anchorUid) {
        if (tvProgress == null) return;
        String winner = msg(finish).optString("winner");
        String result = winner.isEmpty() ? "平局" : winner.equals(anchorUid) ? "胜利" : "失败";
        tvProgress.setText(result + "  " + scores(finish));
    }

    private static String scores(String message) {
        JSONObject msg = msg(message);
        return msg.optLong("sscore") + " : " + msg.optLong("rscore");
    }

    private static JSONObject msg(String message) {
        try {
            return new JSONObject(message).getJSONObject("msg");
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public void showPKAgainMsg(PKAgainReceiveBean bean) {
        if (tvPKAgain != null && getArguments() != null && getArguments().getBoolean("isLiver")) {
            tvPKAgain.setVisibility(View.VISIBLE);
        }
    }
}
