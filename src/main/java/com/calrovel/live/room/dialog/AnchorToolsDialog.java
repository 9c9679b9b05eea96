/*
 * Shows a horizontal row of live-room tools in a full-width, undimmed dialog pinned to the bottom.
 * setType decides the list before init builds it: isLiver false gives a single link-mic entry and
 * isLiver true gives five tools. An item click is routed by the item's label text to the matching
 * OnClickToolsListener method. Any label change must therefore be made in both the list and the
 * dispatch chain.
 */
package com.calrovel.live.room.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrovel.live.R;
import com.calrovel.live.model.ToolsModel;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AnchorToolsDialog extends BaseDialogFragment implements View.OnClickListener {

    private RecyclerView toolsRecycler;

    private ToolsAdapter adapter;
    /**
     * Defaults to false, so a dialog shown without setType gets the single-entry list.
     */
    private boolean isLiver;

    private OnClickToolsListener mOnClickToolsListener;

    @Override
    public void init() {
        toolsRecycler = getView().findViewById(R.id.toolsRecycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        toolsRecycler.setLayoutManager(linearLayoutManager);

        // The list is rebuilt each time init runs, using whatever isLiver holds at that moment.
        List<ToolsModel> toolsList = new ArrayList<>();
        if (!isLiver) {
            toolsList.add(new ToolsModel("连麦", R.drawable.studio_btn_mai_n));
        }else {
            toolsList.add(new ToolsModel("音乐库", R.drawable.selector_tools_music));
            toolsList.add(new ToolsModel("调音台", R.drawable.selector_tools_mixer));
            toolsList.add(new ToolsModel("截图", R.drawable.selector_tools_screenshot));
            toolsList.add(new ToolsModel("翻转", R.drawable.selector_tools_flip));
            toolsList.add(new ToolsModel("切换摄像头", R.drawable.selector_tools_switch));
        }



        adapter = new ToolsAdapter(getContext(), R.layout.item_tools_list_dialog, toolsList);
        toolsRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Dispatch compares labels with equals, so they must match the strings added above
                // exactly; a label with no branch does nothing when clicked. mOnClickToolsListener
                // must be set through setOnClickToolsListern before any click.
                String s = toolsList.get(position).getTools();
                if (s.equals("分享")) {
                    mOnClickToolsListener.clickShare();
                } else if (s.equals("截图")) {
                    // Passes the RecyclerView itself as the view argument of the screenshot
                    // callback.
                    mOnClickToolsListener.clickScreenshots(toolsRecycler);
                } else if (s.equals("翻转")) {
                    mOnClickToolsListener.clickMirror();
                } else if (s.equals("切换摄像头")) {
                    mOnClickToolsListener.clickCamrea();
                } else if (s.equals("连麦")) {
                    mOnClickToolsListener.clickLinkMic();
                } else if (s.equals("调音台")) {
                    mOnClickToolsListener.clickTuning();
                } else if (s.equals("音乐库")) {
                    mOnClickToolsListener.clickMusic();
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });


    }


    @Override
    public void onStart() {
        super.onStart();

        // Runs after super.onStart(), so the dialog window exists. Gravity BOTTOM plus
        // MATCH_PARENT width stretches the dialog along the bottom edge, and dimAmount 0 leaves
        // the content behind it undimmed.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.dimAmount = 0f;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onClick(View v) {

    }



    public void setOnClickToolsListern(OnClickToolsListener onClickToolsListern){
        mOnClickToolsListener = onClickToolsListern;
    }

    public void setType(boolean isLiver){
        this.isLiver = isLiver;
    }

    /**
     * Callbacks the host implements, one per tool action; the dialog itself carries none of them
     * out.
     */
    public interface OnClickToolsListener {
        void clickShare();

        void clickTuning();

        void clickScreenshots(View view);

        void clickMirror();

        void clickLinkMic();

        void clickCamrea();

        void clickMusic();
    }


    @Override
    public int getViewLayoutId() {
        return R.layout.dialog_fragment_anchor_tools;
    }


    class ToolsAdapter extends CommonAdapter<ToolsModel> {

        public ToolsAdapter(Context context, int layoutId, List<ToolsModel> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, ToolsModel toolsModel, int position) {
            // Sets the icon as a background resource, so each item's drawable or selector fills
            // the view's background.
            holder.setBackgroundRes(R.id.ivToolsIcon, toolsModel.getToolsDrawable());
            holder.setText(R.id.tvToolsName, toolsModel.getTools());

        }
    }
}
