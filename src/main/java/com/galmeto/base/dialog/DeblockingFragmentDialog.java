/*
 * Inflates the secret-room layout and wires two buttons. Confirm trims the input and refuses an
 * empty entry with a toast. Otherwise it dismisses, then passes position, roomId and password to
 * the listener. Cancel dismisses, then calls cancelDialog. Both setPosition and
 * setDeblockingListener must be called before the buttons are used.
 */
package com.galmeto.base.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.galmeto.base.R;

/**
 * Asks for the password of a locked live room. The list position and room id given by setPosition
 * go back to the listener with the typed password; the server checks the password on entry.
 */
public class DeblockingFragmentDialog extends DialogFragment {

    public interface DeblockingDialogListener {
        void setCheckoutPass(int mPosition, String roomId, String pwd);

        void cancelDialog();
    }

    /**
     * Defaults are 0 and null when setPosition is never called. These are plain fields, not
     * arguments, so a recreated fragment starts with them at default.
     */
    private int position;
    private String roomId;
    private DeblockingDialogListener listener;

    public void setPosition(int position, String roomId) {
        this.position = position;
        this.roomId = roomId;
    }

    public void setDeblockingListener(DeblockingDialogListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_room_secret, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        EditText input = view.findViewById(R.id.secret_pwd);
        view.findViewById(R.id.btnConfirm).setOnClickListener(v -> {
            // Trimming makes an all-space entry empty, so it is refused below.
            String pwd = input.getText().toString().trim();
            if (pwd.isEmpty()) {
                Toast.makeText(requireContext(), R.string.secret_pwd_4, Toast.LENGTH_SHORT).show();
                return;
            }
            // The dialog is closed before the listener hears of it, on both buttons.
            dismiss();
            // With no listener set, the typed password is dropped once the dialog closes.
            if (listener != null) listener.setCheckoutPass(position, roomId, pwd);
        });
        view.findViewById(R.id.btnCancel).setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.cancelDialog();
        });
    }
}
