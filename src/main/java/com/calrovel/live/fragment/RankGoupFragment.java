/*
 * Shows a rank-up notice as a dialog. A caller first passes rank, gap and type through setData,
 * then shows the dialog. onCreateView finds the views and calls initView, which fills them in
 * according to the stored type. Tapping the close icon dismisses the dialog.
 */
package com.calrovel.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.calrovel.live.R;

public class RankGoupFragment extends DialogFragment implements View.OnClickListener {
    TextView rankInfoText, rankText, pointsText;
    RelativeLayout rankLayout;
    ImageView closeView;
    /**
     * Set only through setData and read once, in initView during onCreateView, so setData must run
     * before the view is created; a later call does not update text already shown.
     */
    private int rank;
    private String gapToPrevious;
    private String rankType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        // Applies the app's TranslucentNoTitle theme in place of the default dialog look.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.TranslucentNoTitle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_rank_goup, container, false);
        rankInfoText = view.findViewById(R.id.tv_charm_rankinfo);
        rankText = view.findViewById(R.id.tv_charm_rank);
        pointsText = view.findViewById(R.id.tv_charm_points);
        rankLayout = view.findViewById(R.id.rl_rank);
        closeView = view.findViewById(R.id.iv_close);
        setCancelable(true);
        closeView.setOnClickListener(this);
        // initView must follow the findViewById calls above, because it writes straight into those
        // views.
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initView() {
        // With no type set, or a type other than "1" or "2", the layout stays as inflated, with no
        // rank text filled in.
        if (rankType == null) return;
        if (rankType.equals("1")) {
            rankLayout.setBackgroundResource(R.drawable.anchor_charm_bg);
            rankInfoText.setText("主播排名上升到");
            // The int is joined into the label as is, e.g. rank 3 gives "第3名".
            rankText.setText("第" + rank + "名");
            rankText.setBackgroundResource(R.drawable.anchor_charm_rank_bg);
            // The gap string is placed verbatim between the fixed prefix and the unit word; type
            // "2" below uses a different unit and different backgrounds.
            pointsText.setText("距离上一名还差" + gapToPrevious + "星光");
        } else if (rankType.equals("2")) {
            rankLayout.setBackgroundResource(R.drawable.anchor_charm_bg1);
            rankInfoText.setText("您的排名上升到");
            rankText.setText("第" + rank + "名");
            rankText.setBackgroundResource(R.drawable.anchor_charm_rank_bg1);
            pointsText.setText("距离上一名还差" + gapToPrevious + "金币");
        }
    }

    public void setData(int rank, String gapToPrevious, String type) {
        this.rank = rank;
        this.gapToPrevious = gapToPrevious;
        this.rankType = type;
    }

    @Override
    public void onClick(View view) {
        // The close icon is the only view given this listener, so any click here closes the
        // dialog.
        dismiss();
    }
}
