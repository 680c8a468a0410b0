/*
 * Describes an ad's pixel width and height plus a fixed set of size types, and fromSizeType builds
 * an AdSize by reading the width and height out of the constant's own name, so the names carry the
 * data.
 */
package com.elvovia.ad.internal.ad;

public class AdSize {
    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Each constant except FREE_SIZE must keep the W<width>_H<height> name form, because
     * fromSizeType parses it, and renaming one makes that method throw.
     */
    public enum SizeType {
        W320_H180(1),
        W640_H360(2),
        W300_H250(3),
        W600_H500(4),
        W180_H320(5),
        W360_H640(6),
        W250_H300(7),
        W500_H600(8),
        FREE_SIZE(9),
        ;

        public static final SizeType[] ALL =
                new SizeType[]{
                        W320_H180,
                        W640_H360,
                        W300_H250,
                        W600_H500,
                        W180_H320,
                        W360_H640,
                        W250_H300,
                        W500_H600,
                        FREE_SIZE
                };

        SizeType(int value) {}
    }

    static public AdSize fromSizeType(SizeType sizeType) {
        if (sizeType == SizeType.FREE_SIZE)  {
            throw new IllegalArgumentException("Require non-FREE_SIZE");
        }

        try {
            // W320_H180 splits on the underscore into W320 and H180, and dropping the first letter
            // of each leaves width 320 and height 180.
            int width = Integer.parseInt(sizeType.toString().split("_")[0].substring(1));
            int height = Integer.parseInt(sizeType.toString().split("_")[1].substring(1));
            return new AdSize(width, height);
        } catch (Throwable t) {
            // Must not happen because sizeType is a valid elem of SizeType enum.
            throw new IllegalArgumentException("Unexpected SizeType");
        }
    }
}
