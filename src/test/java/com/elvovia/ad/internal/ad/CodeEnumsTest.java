/*
 * Tests that LegacyDisplayPeriod.fromValue maps numeric code 2 to AFTER_VIEW_THROUGH. An unknown
 * code must throw AdException carrying an error code and the rejected value.
 */
package com.elvovia.ad.internal.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.elvovia.ad.internal.AdErrorCode;
import com.elvovia.ad.internal.ad.legacy_config.LegacyDisplayPeriod;
import com.elvovia.ad.internal.exception.AdException;

import org.junit.Test;

public class CodeEnumsTest {

    @Test
    public void legacyDisplayPeriodLooksUpItsCodeAndRefusesUnknownOnes() throws Exception {
        assertSame(LegacyDisplayPeriod.AFTER_VIEW_THROUGH, LegacyDisplayPeriod.fromValue(2));
        try {
            LegacyDisplayPeriod.fromValue(4);
            fail();
        } catch (AdException e) {
            assertEquals(AdErrorCode.ENUM_UNKNOWN_SHOW_BUTTON_TYPE, e.code);
            // The exception keeps the rejected number, 4, beside the error code.
            assertEquals(4, e.value);
        }
    }
}
