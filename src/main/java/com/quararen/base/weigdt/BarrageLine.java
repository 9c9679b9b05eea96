/*
 * Scrolls views across one row from the right edge to the left, holding the front view near the
 * left edge for stayTime before letting it leave. Views are offered into a queue. While the row is
 * attached, a runnable on the main looper adds at most one queued view per tick at translation
 * lineWidth, then moves only the first child 30 px left. lineWidth comes from onMeasure, each
 * view's width is cached in its tag, and waitStartTime and isWaiting carry the pause across ticks.
 */
package com.quararen.base.weigdt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.concurrent.ConcurrentLinkedQueue;

public class BarrageLine extends FrameLayout {
    /**
     * A concurrent queue, so callers may offer views from other threads while the main-thread tick
     * polls it.
     */
    private ConcurrentLinkedQueue<View> viewQueue = new ConcurrentLinkedQueue<>();
    private int lineWidth;
    //子view之间的间距
    private int gap = 20;
    //行长度
    private int lineLength = 330;
    private Handler handler;
    /**
     * A single listener for the whole row, called once for each recycled view; each
     * addBarrageWithListener call replaces it.
     */
    private OnRemoveViewListener removeListener;
    //子控件暂停时间2500毫秒
    private long stayTime = 2500;
    //是否等待
    private boolean isWaiting = false;
    private Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            //尝试添加一个view
            addNextView();
            //滚动view
            scrollViews();
            //放到消息队列
            handler.postDelayed(this, 1);
        }
    };
    //第一个数据开始暂停
    private long waitStartTime = 0;

    public BarrageLine(Context context) {
        this(context, null);
    }

    public BarrageLine(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarrageLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHandler();
    }

    /**
     * 返回队列中的下一个view
     */
    private View getView() {
        return viewQueue.poll();
    }

    /**
     * 添加数据到队列
     */
    public void addBarrage(View view){
        viewQueue.offer(view);
    }

    public void addBarrageWithListener(View view,OnRemoveViewListener listener){
        viewQueue.offer(view);
        this.removeListener = listener;
    }
    public void setStayTime(long stayTime) {
        this.stayTime = stayTime;
    }

    /**
     * 接口，呢个view移除
     */
    public interface OnRemoveViewListener{
        void onRemove();
    }

    /**
     * 清理所有View
     */
    public void clear(){
        // Only the attached children and the pause state are reset; views still in the queue stay
        // there and appear on later ticks.
        removeAllViews();
        waitStartTime = 0;
        isWaiting = false;
    }

    private void tryAddView() {
        if (getChildCount() == 0) {
            addNextView();
        } else {
            View child = getChildAt(getChildCount() - 1);
            // 当最后一个元素完全被添加到行中时
            if ((int) (child.getTranslationX() + (Integer) child.getTag()) + gap >= lineWidth) {
                return;
            }
            addNextView();
        }
    }

    private void addNextView() {
        if (viewQueue.isEmpty()) {
            return;
        }
        View view = getView();
        view.measure(0, 0);
        // 把view原始宽度存到tag字段中，后面不用重复测量宽度
        view.setTag(view.getMeasuredWidth());
        // The tag written above replaces any tag the caller had set, and scrollViews casts it back
        // to Integer.
        addView(view);
        view.setTranslationX(lineWidth);
    }

    /**
     * 开始滚动
     */
    private void startScroll() {
        handler.post(scrollTask);
    }

    private void initHandler() {
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 滚动View，并且做回收处理
     */
    private void scrollViews() {
        if (getChildCount() == 0) {
            return;
        }
        View view = getChildAt(0);//获取第一个子Item
        // Child 0 below x 30 with isWaiting false has reached the left edge and must pause;
        // waitStartTime 0 means the timer has not started yet. With lineWidth 1080 and left 0, the
        // view reaches x 0 after 36 ticks of 30 px, then holds for stayTime.
        if( view.getX() < 30 && !isWaiting ){//启动了第一个
            //wait 计时器启动
            if(waitStartTime == 0){
                waitStartTime = System.currentTimeMillis();
            }else {
                if( (System.currentTimeMillis() - waitStartTime) >= stayTime ){
                    // Once stayTime has passed, isWaiting stays true while the view moves, so
                    // later ticks take the else branch and slide it out even though x stays under
                    // 30.
                    isWaiting = true;
                    waitStartTime = 0;
                    view.setTranslationX(view.getTranslationX() - 30); // 实现滚动效果，即逐次修改x坐标
                    if (view.getTranslationX() + (Integer) view.getTag() <= 0) {
                        recycleView(view);
                        if(removeListener!=null)removeListener.onRemove();
                        isWaiting = false;
                    }
                }
            }
        }else {
            view.setTranslationX(view.getTranslationX() - 30); // 实现滚动效果，即逐次修改x坐标

            // A view is recycled once its right edge is at or left of 0, e.g. a 200 px view at
            // translation -210. The next child then becomes child 0, and clearing isWaiting lets
            // it pause in turn.
            if (view.getTranslationX() + (Integer) view.getTag() <= 0) {
                recycleView(view);
                if(removeListener!=null)removeListener.onRemove();
                isWaiting = false;
            }
        }
    }

    /**
     * 停止滚动
     */
    private void stopScroll() {
        if (handler != null) {
            handler.removeCallbacks(scrollTask);
        }
    }

    /**
     * 回收view
     */
    private void recycleView(View view) {
        view.setVisibility(GONE);
        removeView(view);
    }

    /**
     * 添加弹幕任务
     */
    private class AddBarrageTask implements Runnable {
        View view;

        public AddBarrageTask(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            viewQueue.offer(view);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopScroll();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        lineWidth = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }
}
