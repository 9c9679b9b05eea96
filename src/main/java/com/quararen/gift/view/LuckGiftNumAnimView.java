package com.quararen.gift.view;

import android.content.Context;
import android.widget.ImageView;

import com.quararen.gift.R;

/**
 * One digit of the luck gift count, drawn with the gift_shuzi digit images. A changed digit rolls
 * in from above; setNumber shows it at once.
 */
public class LuckGiftNumAnimView extends ImageView {

    private static final int[] DIGITS = new int[]{R.drawable.gift_shuzi0, R.drawable.gift_shuzi1,
            R.drawable.gift_shuzi2, R.drawable.gift_shuzi3, R.drawable.gift_shuzi4,
            R.drawable.gift_shuzi5, R.drawable.gift_shuzi6, R.drawable.gift_shuzi7,
            R.drawable.gift_shuzi8, R.drawable.gift_shuzi9};

    /** -1 while no digit is shown. */
    private int number = -1;

    public LuckGiftNumAnimView(Context context) {
        super(context);
        setAdjustViewBounds(true);
    }

    public void setNumber(int number) {
        reset();
        this.number = number;
        setImageResource(DIGITS[number]);
    }

    public void animateNumber(int number) {
        if (this.number == number) {
            return;
        }
        setNumber(number);
        setTranslationY(-getHeight() / 2f);
        setAlpha(0f);
        animate().translationY(0f).alpha(1f).setDuration(150).start();
    }

    /** Stops a roll and puts the digit back in place; the next animateNumber always rolls. */
    public void reset() {
        animate().cancel();
        setTranslationY(0f);
        setAlpha(1f);
        number = -1;
    }

    public void clear() {
        setImageDrawable(null);
        number = -1;
    }
}
