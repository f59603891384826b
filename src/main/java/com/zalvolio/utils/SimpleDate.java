/*
 * A Date subtype that copies another Date's instant; the Gson in PrefsUtils serializes it through
 * its own adapter.
 */
package com.zalvolio.utils;

import java.util.Date;

public class SimpleDate extends Date {
    public SimpleDate() {}
    public SimpleDate(Date date) {
        super(date.getTime());
    }
}
