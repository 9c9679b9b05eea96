/*
 * Subclasses supply the layout id and init. The fragment inflates that layout, strips the title
 * and sizes the window from the stored gravity. applyGravityStyle and applyCancelable store their
 * value and apply it at once if the window exists. onStart applies the stored values again, so a
 * call made before showing still takes effect. Of the listener's three events, only onDismiss is
 * fired by this class.
 */
package com.galmeto.base.dialog.lifecycledialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum;

/**
 * Dialog of the layout getViewLayoutId: createViewModelAndObserveLiveData, then init, once the
 * view exists; its window takes the gravity and cancelability last applied, and the default
 * listener hears its buttons and its dismissal.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    public interface BaseDialogListener {
        void onDialogPositiveClick(@NonNull DialogFragment dialog, @NonNull Object any);

        void onDialogNegativeClick(@NonNull DialogFragment dialog, @NonNull Object any);

        void onDismiss(@NonNull DialogFragment dialog, @NonNull Object any);
    }

    /** A listener that does nothing; override the events wanted. */
    public static class SimpleDialogListener implements BaseDialogListener {
        @Override
        public void onDialogPositiveClick(@NonNull DialogFragment dialog, @NonNull Object any) {
        }

        @Override
        public void onDialogNegativeClick(@NonNull DialogFragment dialog, @NonNull Object any) {
        }

        @Override
        public void onDismiss(@NonNull DialogFragment dialog, @NonNull Object any) {
        }
    }

    /**
     * Protected so subclasses can fire the click events themselves; this class only calls
     * onDismiss.
     */
    protected BaseDialogListener mDefaultListener;
    /**
     * Center and cancelable are what the window gets when no apply method has run before onStart.
     */
    private GravityEnum gravity = GravityEnum.Center;
    private boolean cancelable = true;

    public abstract int getViewLayoutId();

    public abstract void init();

    public void createViewModelAndObserveLiveData() {
    }

    /**
     * Returns this so the call can be chained with show.
     */
    public BaseDialogFragment setDefaultListener(BaseDialogListener listener) {
        mDefaultListener = listener;
        return this;
    }

    public void show(FragmentManager manager) {
        // Uses the simple class name as the fragment tag, so two dialogs of the same subclass
        // share a tag.
        show(manager, getClass().getSimpleName());
    }

    /**
     * Stored first so onStart reapplies it; before the dialog has a window, only the stored value
     * changes.
     */
    public void applyGravityStyle(GravityEnum gravity) {
        this.gravity = gravity;
        if (getDialog() != null && getDialog().getWindow() != null) {
            applyWindow(getDialog().getWindow());
        }
    }

    /** Window animations of the dialog (a style resource). */
    public void setAnimationStyle(int style) {
        // Nothing is stored, so a call made before the dialog has a window has no effect, and
        // onStart does not reapply it.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setWindowAnimations(style);
        }
    }

    /**
     * setCancelable covers back and cancel; the outside-touch part needs the dialog, so it is
     * otherwise left to onStart.
     */
    public void applyCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        setCancelable(cancelable);
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(cancelable);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme; only the title bar is removed.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // getViewLayoutId must return a real layout id by now, so
        // WebBottomFragmentDialog2.setLayout has to run before showing.
        return inflater.inflate(getViewLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view-model hook runs before init, so init can use anything it sets up.
        createViewModelAndObserveLiveData();
        init();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reapplied on each start, so stored gravity and cancelability also survive a restart or a
        // recreated window.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().setCanceledOnTouchOutside(cancelable);
            applyWindow(getDialog().getWindow());
        }
    }

    private void applyWindow(Window window) {
        // The window's default background is replaced with transparent, so only the inflated
        // layout is drawn.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int match = WindowManager.LayoutParams.MATCH_PARENT;
        int wrap = WindowManager.LayoutParams.WRAP_CONTENT;
        // Bottom gives full width, content height, at the bottom; HeightFullScreen gives full
        // width and height, also at the bottom.
        switch (gravity) {
            case Bottom:
                window.setLayout(match, wrap);
                window.setGravity(Gravity.BOTTOM);
                break;
            case HeightFullScreen:
                window.setLayout(match, match);
                window.setGravity(Gravity.BOTTOM);
                break;
            // Center, and any value added to the enum without a case here, gives a content-sized
            // window in the middle.
            default:
                window.setLayout(wrap, wrap);
                window.setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mDefaultListener != null) {
            // The listener is told after the base class has handled the dismissal.
            mDefaultListener.onDismiss(this, new Object());
        }
    }
}
