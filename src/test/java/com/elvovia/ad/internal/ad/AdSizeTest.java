/*
 * Tests AdSize.fromSizeType. For W180_H320 it must give width 180 and height 320, and FREE_SIZE,
 * which has no dimensions, must be refused with IllegalArgumentException.
 */
package com.elvovia.ad.internal.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class AdSizeTest {

    @Test
    public void sizeComesFromTheConstantName() {
        AdSize size = AdSize.fromSizeType(AdSize.SizeType.W180_H320);
        assertEquals(180, size.width);
        assertEquals(320, size.height);
    }

    @Test
    public void freeSizeHasNoDimensions() {
        assertThrows(IllegalArgumentException.class, () -> AdSize.fromSizeType(AdSize.SizeType.FREE_SIZE));
    }
}
