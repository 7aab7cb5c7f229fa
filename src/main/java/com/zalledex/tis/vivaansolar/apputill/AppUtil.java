package com.zalledex.tis.vivaansolar.apputill;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class AppUtil {

    /**
     * Milliseconds since the epoch of a day given as MM/dd/yyyy, at local midnight; 0 when the
     * text can't be parsed.
     */
    public static long milliseconds(String date) {
        try {
            // Parsing is lenient, so a month of 13 rolls into the next year instead of failing. A
            // null date throws NullPointerException, which is not caught.
            return new SimpleDateFormat("MM/dd/yyyy").parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
