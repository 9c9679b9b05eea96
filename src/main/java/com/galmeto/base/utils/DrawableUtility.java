/*
 * Maps numeric levels and ranks to drawable resource IDs for badge images. Each method is a pure
 * lookup with a fallback for out-of-range input: getCardFansLevelRes and getFansLevel fall back to
 * a generic image, and the other three return 0.
 */
package com.galmeto.base.utils;

import com.galmeto.base.R;

public class DrawableUtility {

    public static int getCardFansLevelRes(int level) {
        // Levels fall into bands of three, with everything above 9 in the last band. For example,
        // 5 maps to imgl2 and 42 maps to imgl4, while 0 and negative values get the not-activated
        // image.
        if (level > 0 && level <= 3) {
            return R.drawable.fans_medal_imgl1_n;
        } else if (level > 3 && level <= 6) {
            return R.drawable.fans_medal_imgl2_n;
        } else if (level > 6 && level <= 9) {
            return R.drawable.fans_medal_imgl3_n;
        } else if (level > 9) {
            return R.drawable.fans_medal_imgl4_n;
        } else {
            return R.drawable.fans_nonactivated_img_n;
        }
    }

    public static int getFansLevel(int level) {
        if (level == 1) {
            // There is one image per level from 1 to 10. Any other value, including 0 and 11, gets
            // the generic fans_grade_img_n.
            return R.drawable.fans_grade_img1_n;
        } else if (level == 2) {
            return R.drawable.fans_grade_img2_n;
        } else if (level == 3) {
            return R.drawable.fans_grade_img3_n;
        } else if (level == 4) {
            return R.drawable.fans_grade_img4_n;
        } else if (level == 5) {
            return R.drawable.fans_grade_img5_n;
        } else if (level == 6) {
            return R.drawable.fans_grade_img6_n;
        } else if (level == 7) {
            return R.drawable.fans_grade_img7_n;
        } else if (level == 8) {
            return R.drawable.fans_grade_img8_n;
        } else if (level == 9) {
            return R.drawable.fans_grade_img9_n;
        } else if (level == 10) {
            return R.drawable.fans_grade_img10_n;
        } else {
            return R.drawable.fans_grade_img_n;
        }
    }

    public static int getGoodNum(int index) {
        if(index == 1){
            return R.drawable.grade_img_top1;
        }else if (index == 2){
            return R.drawable.grade_img_top2;
        }else if (index == 3){
            return R.drawable.grade_img_top3;
        }else if (index == 4){
            return R.drawable.grade_img_top4;
        }else{
            // Outside 1 to 4 this returns 0, which is not a valid resource ID, so callers must
            // check for it before setting an image.
            return 0;
        }
    }
    
    public static int getPkLevel(int level) {
        if (level == 1) {
            return R.drawable.pk_img_medal1_n;
        } else if(level == 2) {
            return R.drawable.pk_img_medal2_n;
        } else if(level == 3) {
            return R.drawable.pk_img_medal3_n;
        } else if(level == 4) {
            return R.drawable.pk_img_medal4_n;
        } else if(level == 5) {
            return R.drawable.pk_img_medal5_n;
        } else if(level == 6) {
            return R.drawable.pk_img_medal6_n;
        } else {
            // Uses the same convention as getGoodNum: 0 for any level outside 1 to 6.
            return 0;
        }
    }
    
    public static int getVipLevel(int level) {
        if (level == 1) {
            return R.drawable.vip_img_small_1;
        } else if(level == 2) {
            return R.drawable.vip_img_small_2;
        } else if(level == 3) {
            return R.drawable.vip_img_small_3;
        } else if(level == 4) {
            return R.drawable.vip_img_small_4;
        } else if(level == 5) {
            return R.drawable.vip_img_small_5;
        } else {
            // Returns 0 for any level outside 1 to 5.
            return 0;
        }
    }
}
