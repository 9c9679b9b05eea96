/*
 * Shows a bottom sheet listing anchors fetched through PKRoomViewModel and hands the chosen
 * anchor's uid to the listener. createViewModelAndObserveLiveData builds the view model and
 * observes its list, and init sets up the RecyclerView and requests the list, so the first must
 * run before init. Each result replaces the shared rooms list, which the adapter reads by
 * position, and then redraws every row.
 */
package com.calrovel.live.room.pk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrovel.live.R;
import com.calrovel.live.application.App;
import com.calrovel.live.room.viewmodel.PKRoomViewModel;
import com.galmeto.base.bean.pk.PKListBean;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum;
import com.quararen.frame.mvvm.ViewModelFactory;

import java.util.ArrayList;
import java.util.List;

/** The anchors the anchor may invite to a PK; tapping one starts the invitation. */
public class PKSelectListDialog extends BaseDialogFragment {

    /**
     * Tapping Invite does nothing while this is null.
     */
    private OnPKRoomListener onPKRoomListener;
    private PKRoomViewModel viewModel;
    private final List<PKListBean> rooms = new ArrayList<>();

    public void setOnPKRoomListener(OnPKRoomListener listener) {
        this.onPKRoomListener = listener;
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.dialog_pk_select_list;
    }

    @Override
    public void createViewModelAndObserveLiveData() {
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(App.getInstance(), getArguments())).get(PKRoomViewModel.class);
        viewModel.getPkListLiveData().observe(this, result -> {
            // Clearing first means a null result or null data shows an empty list rather than the
            // previous anchors.
            rooms.clear();
            if (result != null && result.data != null) {
                rooms.addAll(result.data);
            }
            RecyclerView list = getView().findViewById(R.id.rvPKList);
            list.getAdapter().notifyDataSetChanged();
        });
    }

    @Override
    public void init() {
        RecyclerView list = getView().findViewById(R.id.rvPKList);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pk_select, parent, false);
                // An anonymous holder is enough, since each bind looks its row's views up again.
                return new RecyclerView.ViewHolder(item) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                PKListBean room = rooms.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tvNickname)).setText(room.nickname);
                // The click handler captures the row's bean at bind time, so a tap sends the uid
                // of the anchor that row shows.
                holder.itemView.findViewById(R.id.tvInvite).setOnClickListener(v -> {
                    if (onPKRoomListener != null) {
                        onPKRoomListener.startPk(room.uid);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return rooms.size();
            }
        });
        // The result arrives through the observer set up in createViewModelAndObserveLiveData,
        // which must already have assigned viewModel.
        viewModel.getPKList("pk", "");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-applied on each start, so the dialog sits at the bottom of the screen.
        applyGravityStyle(GravityEnum.Bottom);
    }
}
