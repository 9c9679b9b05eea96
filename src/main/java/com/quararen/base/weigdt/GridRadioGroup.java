/*
 * Gives a GridLayout the single-choice behaviour of a radio group over its direct RadioButton
 * children. A private hierarchy listener attaches a shared checked-change tracker to each
 * RadioButton as it is added, gives id-less buttons a generated id, and forwards events to any
 * listener set from outside. When a button becomes checked, in the tracker or in addView, the
 * button found by checkedId is unchecked and checkedId moves to the new one. ignoreCheckedChange
 * is raised around those programmatic unchecks so the tracker does not react to them.
 */
package com.quararen.base.weigdt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.GridLayout;
import android.widget.RadioButton;

import androidx.annotation.IdRes;
import androidx.annotation.RequiresApi;

public class GridRadioGroup extends GridLayout {
    private PassThroughHierarchyChangeListener passThroughListener;
    private CompoundButton.OnCheckedChangeListener checkedStateTracker;
    private boolean ignoreCheckedChange = false;
    /**
     * Id of the checked button, or -1 when none is checked.
     */
    private int checkedId = -1;

    public GridRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    public GridRadioGroup(Context context) {
        super(context);
        initListeners();
    }

    private void setCheckedId(@IdRes int id) {
        this.checkedId = id;

    }

    private void setCheckedStateForView(int viewId, boolean checked) {
        // findViewById searches the whole subtree, but only a RadioButton found there is changed.
        // Any other view, or no match, is ignored.
        View checkedView = this.findViewById(viewId);
        if (checkedView != null && checkedView instanceof RadioButton) {
            ((RadioButton) checkedView).setChecked(checked);
        }
    }

    private void initListeners() {
        this.checkedStateTracker = new GridRadioGroup.CheckedStateTracker();
        this.passThroughListener = new GridRadioGroup.PassThroughHierarchyChangeListener();
        // Calls the superclass setter directly, because this class's override only stores the
        // outside listener inside the pass-through one.
        super.setOnHierarchyChangeListener(this.passThroughListener);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // A button that arrives already checked wins: the previous one is unchecked before the
        // child is added.
        if (child instanceof RadioButton) {
            RadioButton button = (RadioButton) child;
            if (button.isChecked()) {
                this.ignoreCheckedChange = true;
                if (this.checkedId != -1) {
                    this.setCheckedStateForView(this.checkedId, false);
                }

                this.ignoreCheckedChange = false;
                this.setCheckedId(button.getId());
            }
        }
        super.addView(child, index, params);
    }

    public int getCheckedId() {
        return this.checkedId;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A button checked during inflation is checked again with the flag raised, so the tracker
        // does not run for it.
        int checkedIndex = this.checkedId;
        if (checkedIndex != -1) {
            this.ignoreCheckedChange = true;
            this.setCheckedStateForView(this.checkedId, true);
            this.ignoreCheckedChange = false;
            this.setCheckedId(this.checkedId);
        }
    }

    @Override
    public void setOnHierarchyChangeListener(ViewGroup.OnHierarchyChangeListener listener) {
        // The outside listener is kept and called after this group's own handling; it does not
        // replace the pass-through listener.
        this.passThroughListener.onHierarchyChangeListener = listener;
    }

    private class CheckedStateTracker implements CompoundButton.OnCheckedChangeListener {
        private CheckedStateTracker() {
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Example: A is checked and the user taps B. B's callback arrives here and the flag
            // goes up. A is unchecked, and A's own callback sees the flag and returns. Then the
            // flag drops and checkedId becomes B's id.
            if (!GridRadioGroup.this.ignoreCheckedChange) {
                GridRadioGroup.this.ignoreCheckedChange = true;
                if (GridRadioGroup.this.checkedId != -1) {
                    GridRadioGroup.this.setCheckedStateForView(GridRadioGroup.this.checkedId, false);
                }

                GridRadioGroup.this.ignoreCheckedChange = false;
                int id = buttonView.getId();
                GridRadioGroup.this.setCheckedId(id);
            }
        }
    }

    private class PassThroughHierarchyChangeListener implements ViewGroup.OnHierarchyChangeListener {
        private ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener;

        private PassThroughHierarchyChangeListener() {
        }

        @Override
        @RequiresApi(17)
        public void onChildViewAdded(View parent, View child) {
            if (parent == GridRadioGroup.this && child instanceof RadioButton) {
                int id = child.getId();
                // -1 is View.NO_ID. A unique id lets checkedId find this button again, and
                // generateViewId needs API 17, hence the annotation.
                if (id == -1) {
                    id = View.generateViewId();
                    child.setId(id);
                }

                ((RadioButton) child).setOnCheckedChangeListener(GridRadioGroup.this.checkedStateTracker);
            }

            if (this.onHierarchyChangeListener != null) {
                this.onHierarchyChangeListener.onChildViewAdded(parent, child);
            }

        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
            // Detaches the tracker so a removed button no longer changes this group's state.
            if (parent == GridRadioGroup.this && child instanceof RadioButton) {
                ((RadioButton) child).setOnCheckedChangeListener(null);
            }

            if (this.onHierarchyChangeListener != null) {
                this.onHierarchyChangeListener.onChildViewRemoved(parent, child);
            }

        }
    }
}
