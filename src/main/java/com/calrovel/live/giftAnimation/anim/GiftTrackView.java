/*
 * A caller uses isBusy and accepts to pick a track, then calls play. play either starts a new
 * gift, resetting the count and sliding the view in from the left, or adds to the gift already
 * running. Each play re-arms the end runnable, so clear fires SHOW_MS after the last gift. clear
 * frees the track by setting current back to null.
 */
package com.calrovel.live.giftAnimation.anim;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrovel.live.utils.Gilde.GlideHelper;
import com.galmeto.base.bean.GiftAnimationModel;
import com.galmeto.live.room.giftAnimation.anim.IgiftView;

/**
 * One gift animation track of the room: the sender, the gift's picture and name and the count
 * slide in and stay for SHOW_MS. The same gift from the same sender arriving meanwhile adds to
 * the count and restarts the time.
 */
public class GiftTrackView extends LinearLayout implements IgiftView {

    private static final long SHOW_MS = 3000;

    private final ImageView giftImage;
    private final TextView giftText;
    private GiftAnimationModel current;
    /**
     * Running total for current; reset only when a different gift starts.
     */
    private int count;
    /**
     * One fixed Runnable, so removeCallbacks can find and cancel the pending clear.
     */
    private final Runnable end = this::clear;

    public GiftTrackView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setVisibility(GONE);
        // 32dp in pixels; at density 3.0 the picture is 96 px square.
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        giftImage = new ImageView(context);
        addView(giftImage, new LayoutParams(size, size));
        giftText = new TextView(context);
        addView(giftText);
    }

    @Override
    public boolean isBusy() {
        return current != null;
    }

    @Override
    public boolean accepts(GiftAnimationModel gift) {
        // Both ids go through String.valueOf, so the match compares text whatever type the getters
        // return.
        return current != null && String.valueOf(current.getUid()).equals(String.valueOf(gift.getUid()))
                && String.valueOf(current.getId()).equals(String.valueOf(gift.getId()));
    }

    @Override
    public void play(GiftAnimationModel gift) {
        if (!accepts(gift)) {
            current = gift;
            count = 0;
            GlideHelper.loadImage(giftImage, gift.getImg());
            // The view starts one screen width off to the left and slides to 0 in 300 ms.
            setTranslationX(-getResources().getDisplayMetrics().widthPixels);
            animate().translationX(0).setDuration(300).start();
        }
        // For example, the same gift with amounts 1 and then 5 shows x1 and then x6.
        count += gift.getGiftAmount();
        giftText.setText(gift.getNickName() + " 送出 " + gift.getName() + " x" + count);
        setVisibility(VISIBLE);
        // Cancelling before posting keeps a single pending clear, so the track stays up for
        // SHOW_MS after the latest gift.
        removeCallbacks(end);
        postDelayed(end, SHOW_MS);
    }

    @Override
    public void clear() {
        // Any pending end is cancelled too, so a direct call is not followed by a late second
        // clear.
        removeCallbacks(end);
        current = null;
        setVisibility(GONE);
    }
}
