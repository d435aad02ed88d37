/*
 * Holds shared web addresses, size and alpha limits, and drawable id tables. randomMonologDrawable
 * picks one footer drawable from MONOLOG_DRAWABLES with equal chance.
 */
package com.raltator.neuchild6.utils;

import com.raltator.neuchild6.R;

public class AppConstants {

    public static final String VIP_URL = "http://www.shop.example/store/web/online/CD_VIP.html?platform=android&u=";
    public static final String AGREEMENT_URL = "http://downloads.shop.example/downloads/user_agreement.html";

    public static final int MIN_SIZE = 125;
    public static final int MAX_SIZE = 250;
    public static final float MAX_ALPHA = 255;

    public static final int[] TAG_DRAWABLES = {
            R.drawable.bg_tag_0, R.drawable.bg_tag_1, R.drawable.bg_tag_2,
            R.drawable.bg_tag_3, R.drawable.bg_tag_4
    };

    /**
     * Six entries, so randomMonologDrawable returns one of six ids, each with probability one
     * sixth.
     */
    public static final int[] MONOLOG_DRAWABLES = {
            R.drawable.img_common_footer_monolog_02x, R.drawable.img_common_footer_monolog_12x,
            R.drawable.img_common_footer_monolog_22x, R.drawable.img_common_footer_monolog_32x,
            R.drawable.img_common_footer_monolog_42x, R.drawable.img_common_footer_monolog_52x
    };

    public static int randomMonologDrawable() {
        // Math.random() is in [0,1), so the index is 0 to MONOLOG_DRAWABLES.length - 1.
        return MONOLOG_DRAWABLES[(int) (Math.random() * MONOLOG_DRAWABLES.length)];
    }

}
