/*
 * Runs a subclass's setup hooks in a fixed order inside onCreate, optionally placing its layout
 * under a generated toolbar. The toolbar's title follows the activity title through
 * onTitleChanged. In either branch, the view handed to initView is the root of the subclass
 * layout.
 */
package com.quararen.frame;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

/**
 * Screen built in fixed steps: onActivityCreateStart, the layout requestLayoutId (under a toolbar
 * that shows the title when isToolBarEnable), initView, setViewData, observeLiveData.
 */
public abstract class FinalActivity extends AppCompatActivity {

    private Toolbar toolbar;

    protected abstract int requestLayoutId();

    protected abstract void setViewData(Bundle savedInstanceState);

    protected void onActivityCreateStart() {
    }

    protected void initView(View contentView) {
    }

    protected void observeLiveData() {
    }

    protected boolean isToolBarEnable() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any content view exists, so this hook cannot look up views.
        onActivityCreateStart();
        View contentView;
        if (isToolBarEnable()) {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            toolbar = new Toolbar(this);
            toolbar.setTitle(getTitle());
            root.addView(toolbar, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, actionBarHeight()));
            // Inflated against root so that the layout's own parameters apply, then added below
            // the toolbar.
            contentView = getLayoutInflater().inflate(requestLayoutId(), root, false);
            root.addView(contentView);
            setContentView(root);
        } else {
            setContentView(requestLayoutId());
            // setContentView(int) places the inflated layout as the first child of the content
            // frame, so this child is the layout's root.
            contentView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        }
        initView(contentView);
        // setViewData gets the saved state after initView, so the views already exist when state
        // is applied.
        setViewData(savedInstanceState);
        observeLiveData();
    }

    private int actionBarHeight() {
        TypedArray a = obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        // Falls back to 56dp when the theme has no actionBarSize; at a density of 3 that is 168
        // px.
        int height = a.getDimensionPixelSize(0, Math.round(56 * getResources().getDisplayMetrics().density));
        a.recycle();
        return height;
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Null when isToolBarEnable returned false, or before onCreate has built the toolbar.
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    /** The toolbar, or null when isToolBarEnable is false. */
    public Toolbar getToolbar() {
        return toolbar;
    }

    public void hideToolbar() {
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }
    }

    public FragmentManager getSupportFM() {
        return getSupportFragmentManager();
    }

    public Activity getActivityContext() {
        return this;
    }
}
