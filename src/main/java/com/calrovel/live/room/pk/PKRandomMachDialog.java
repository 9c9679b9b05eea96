/*
 * Runs one random match per opening: init calls randPK, and the observer on the random-match
 * LiveData hands the returned uid to the listener as the PK opponent. init relies on viewModel
 * already being set by createViewModelAndObserveLiveData.
 */
package com.calrovel.live.room.pk;

import androidx.lifecycle.ViewModelProviders;

import com.calrovel.live.R;
import com.calrovel.live.application.App;
import com.calrovel.live.room.viewmodel.PKRoomViewModel;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.quararen.frame.mvvm.ViewModelFactory;

/** Random PK matching: asks the server for an opponent and invites the one it names. */
public class PKRandomMachDialog extends BaseDialogFragment {

    private OnPKRoomListener onPKRoomListener;
    private PKRoomViewModel viewModel;

    public void setOnPKRoomListener(OnPKRoomListener listener) {
        this.onPKRoomListener = listener;
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.dialog_pk_random_match;
    }

    @Override
    public void createViewModelAndObserveLiveData() {
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(App.getInstance(), getArguments())).get(PKRoomViewModel.class);
        viewModel.getPkRandomLiveData().observe(this, result -> {
            if (result != null && result.data != null && onPKRoomListener != null) {
                onPKRoomListener.startPk(result.data.uid);
            }
            // Closes after any result, so a null or empty match ends the dialog without starting a
            // PK.
            dismiss();
        });
    }

    @Override
    public void init() {
        getView().findViewById(R.id.tvCancelMatch).setOnClickListener(v -> dismiss());
        viewModel.randPK();
    }
}
