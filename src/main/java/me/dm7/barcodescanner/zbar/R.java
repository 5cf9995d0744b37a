package me.dm7.barcodescanner.zbar;

public final class R {

    public static final class color {

        public static final int viewfinder_border = 0x7f0b0070;

        public static final int viewfinder_laser = 0x7f0b0071;

        public static final int viewfinder_mask = 0x7f0b0072;

    }

    public static final class integer {

        public static final int viewfinder_border_length = 0x7f0a0007;

        public static final int viewfinder_border_width = 0x7f0a0008;

    }

}
