/*
 * Stacks BarrageLine rows vertically and forwards barrages to them. initViews creates exactly one
 * line that fills the parent, so addBarrage and clear both act on index 0.
 */
package com.quararen.base.weigdt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Random;

public class BarrageView extends LinearLayout {
    //表示多少行
    private ArrayList<BarrageLine> lines = new ArrayList<>();
    private Random random;
    public BarrageView(Context context) {
        this(context, null);
    }
    public BarrageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarrageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }
    private void initViews() {
        random = new Random();
        setOrientation(VERTICAL);
        BarrageLine view = new BarrageLine(getContext());
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        addView(view);
        lines.add(view);
    }

    public void addBarrage(View v){
        lines.get(0).addBarrage(v);
    }
    public void clear(){
        lines.get(0).clear();
    }
    /**
     * 第几行，就直接添加到哪个行
     */
    public void addBarrageToLine(View view,int lines){
        // The lines parameter shadows the field, hence this.lines. With the single row made in
        // initViews, only index 0 is valid, and any other index throws IndexOutOfBoundsException.
        this.lines.get(lines).addBarrage(view);
    }

}
