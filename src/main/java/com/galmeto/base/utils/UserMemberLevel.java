/*
 * Loads avatar badge images and shows avatar frames for a user, using the Context passed in. The
 * rank and level badges are decoded from assets/medal and assets/level by number, and null is
 * returned when nothing can be decoded. setMember stores the ImageView and level, then shows a
 * frame drawable for levels "1" to "5" and leaves the view hidden otherwise.
 */
package com.galmeto.base.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;

import androidx.core.content.ContextCompat;

import com.galmeto.base.R;

public class UserMemberLevel {

    private Context context;

    /**
     * Assigned again on every getTopRankBitmap call.
     */
    private AssetManager assetManager = null;
    private ImageView img;

    public UserMemberLevel(Context context) {
        this.context = context;
    }

    //获取头像框内排名牌bitmap
    public Bitmap getTopRankBitmap(int topRank) {
        // Ranks above 3 return null without opening assets. Any rank up to 3, including 0 or
        // negative, is tried as a file: 2 opens medal/medal_2.png. A missing file is printed and
        // yields null.
        Bitmap bitmap = null;
        if (topRank > 3) {
            return null;
        }
        assetManager = context.getAssets();
        try (InputStream in = assetManager.open("medal/medal_" + topRank + ".png")) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /** The level badge from the assets (level/level_N.png), or null when there is none. */
    public Bitmap getLevelBitmap(String level) {
        // The level text is put into the file name unchanged, so "7" opens level/level_7.png. Any
        // open or decode error returns null.
        try (InputStream in = context.getAssets().open("level/level_" + level + ".png")) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Together with img, holds the arguments of the last setMember call.
     */
    private String lv;

    // 是否为VVIP
    public boolean isVVIP(String vip) {
        // Only "1" to "8" count as VVIP. Null or empty is false, and non-numeric text makes
        // Integer.valueOf throw NumberFormatException.
        return vip != null && !vip.isEmpty() &&
                Integer.valueOf(vip) > 0 &&
                Integer.valueOf(vip) < 9;
    }

    public void setMember(ImageView img, String lv) {
        this.lv = lv;
        this.img = img;
        // Hidden first, so any level without a frame ends up hidden; lv must be non-null, since
        // switching on a null String throws.
        this.img.setVisibility(View.GONE);
        // The outer and middle switches let through only "0" to "5" and do nothing else; any other
        // value keeps the view hidden.
        switch (this.lv) {
            case "1":
            case "2":
            case "3":
            case "4":
            case "5":
            case "0": {
                switch (this.lv) {
                    case "1":
                    case "2":
                    case "3":
                    case "4":
                    case "5":
                    case "0": {
                        switch (this.lv) {
                            // Each of "1" to "5" sets avatar_box_img_N as the background and shows
                            // the view, while "0" keeps it gone.
                            case "1": {
                                this.img.setBackground(ContextCompat.getDrawable(context,R.drawable.avatar_box_img_1));
                                this.img.setVisibility(View.VISIBLE);
                            }
                            break;
                            case "2": {

                                this.img.setBackground(ContextCompat.getDrawable(context,R.drawable.avatar_box_img_2));
                                this.img.setVisibility(View.VISIBLE);
                            }
                            break;
                            case "3": {
                                this.img.setBackground(ContextCompat.getDrawable(context,R.drawable.avatar_box_img_3));
                                this.img.setVisibility(View.VISIBLE);
                            }
                            break;
                            case "4": {
                                this.img.setBackground(ContextCompat.getDrawable(context,R.drawable.avatar_box_img_4));
                                this.img.setVisibility(View.VISIBLE);
                            }
                            break;
                            case "0": {
                                this.img.setVisibility(View.GONE);
                            }
                            break;
                            case "5":{
                                this.img.setBackground(ContextCompat.getDrawable(context,R.drawable.avatar_box_img_5));
                                this.img.setVisibility(View.VISIBLE);
                            }
                            break;
                        }
                    }
                    break;
                }
            }
            break;
        }
    }


}
