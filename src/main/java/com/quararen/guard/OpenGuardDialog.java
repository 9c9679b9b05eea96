/*
 * Shows a dialog in which the user picks one guard option and confirms it. setGuardList preselects
 * an entry, and the OpenGuardAdapter built in onCreate flips selection flags in that same list.
 * The open button reports the selected id to the listener, then dismisses. setGuardList must run
 * before the dialog is first shown, because onCreate hands the current list to the adapter and a
 * later replacement would not reach it.
 */
package com.quararen.guard;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quararen.base.been.OpenGuardBean;
import com.quararen.base.weigdt.VerticalItemDecoration;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class OpenGuardDialog extends Dialog {

    private RecyclerView recyclerView;
    private List<OpenGuardBean> guardList = new ArrayList<>();
    private OnOpenGuardListener listener;

    public OpenGuardDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_open_guard);

        findViewById(R.id.tv_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports every entry marked selected; the adapter keeps at most one, so this
                // normally makes a single callback. setOnOpenGuardListener must be called first,
                // since the listener is invoked directly.
                for (OpenGuardBean openGuardBean : guardList) {
                    if (openGuardBean.isSelected()) {
                        listener.onGuardOpened(openGuardBean.getId());
                    }
                }
                // Dismisses whether or not anything was selected.
                dismiss();
            }
        });

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        recyclerView = findViewById(R.id.rv_open);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new VerticalItemDecoration(DensityUtil.dp2px(7.0F)));
        recyclerView.setAdapter(new OpenGuardAdapter(getContext(), guardList));

    }

    public void setGuardList(List<OpenGuardBean> guardList) {
        this.guardList = guardList;
        // Only the first three entries are touched, and the second one (index 1) is preselected.
        // The list needs at least three items, or get throws IndexOutOfBoundsException.
        for (int i = 0; i < 3; i++) {
            if(i == 1){
                guardList.get(i).setSelected(true);
            }else {
                guardList.get(i).setSelected(false);
            }
        }
    }

    public void setOnOpenGuardListener(OnOpenGuardListener listener) {
        this.listener = listener;
    }

    public interface OnOpenGuardListener {
        void onGuardOpened(int id);
    }
}
