/*
 * Groups int size constants under Cropped and Uncropped. A constant's value does not always equal
 * the number in its name (PX_70 is 1 while PX_100 is 100), so callers must use the constants
 * rather than the pixel numbers.
 */
package com.ixnoto.models;

public class ImageSize {
    /**
     * Mixes small codes (1, 2, 3) with values equal to their pixel numbers.
     */
    public static class Cropped {
        public final static int PX_70 = 1;
        public final static int PX_100 = 100;
        public final static int PX_140 = 2;
        public final static int PX_200 = 200;
        public final static int PX_280 = 3;
        public final static int PX_440 = 440;
        public final static int PX_600 = 600;
    }

    /**
     * Values range from 4 to 2048; only some match their names.
     */
    public static class Uncropped {
        public final static int PX_1080_LONGEST = 1080;
        public final static int PX_1170_LONGEST = 5;
        public final static int PX_1600_LONGEST = 1600;
        public final static int PX_256_LONGEST = 30;
        public final static int PX_2048_LONGEST = 2048;
        public final static int PX_300_HIGH = 20;
        public final static int PX_450_HIGH = 31;
        public final static int PX_600_HIGH = 21;
        public final static int PX_900_LONGEST = 4;
    }
}
