package com.app.theme.darkmodetheme;

import android.graphics.Color;

public class FilterGetColor {
    /**
     * Index into filtercolor. FilterAdapter sets it when a swatch is clicked.
     */
    public static int filtermaincolor=0;

    public static String[] filtercolor = new String[]{
            "412001",
            "cc2e00",
            "b25600",
            "19181d",
            "0e3206",
            "FFE400",
            "FF648A",
            "72D1FB",
            "54E2D7"

    };



    // Black overlay whose alpha is the given value as two digits
    public static int getfilterdim(int percentage) {
        return Color.parseColor("#" + twoDigits(percentage) + "000000");

    }



    /**
     * Zero-pads to two digits, for example 5 becomes "05"; 100 is read as 99, as three digits
     * would make parseColor throw. parseColor reads the digits as hex alpha, so 50 gives 0x50
     * (80 of 255).
     */
    public static String twoDigits(int value) {
        return String.format("%02d", Math.min(value, 99));
    }

    public static int getColorIntensity(int mIntensity) {
        // Example: intensity 50 with index 0 gives "#50412001".
        return Color.parseColor( "#" + twoDigits(mIntensity) + filtercolor[filtermaincolor]);

    }
}
