package net.i2p.android.lib.helper;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 0x7f120046;

        // R.string
        public static final int install_i2p_android;
        public static final int market_i2p_android;
        public static final int no;
        public static final int start_i2p_android;
        public static final int would_you_like_to_start_i2p_android;
        public static final int yes;
        public static final int you_must_have_i2p_android;

        static {
            install_i2p_android = 0x7f1200e1;
            market_i2p_android = 0x7f1200f2;
            no = 0x7f12013d;
            start_i2p_android = 0x7f12018f;
            would_you_like_to_start_i2p_android = 0x7f1201c5;
            yes = 0x7f1201c6;
            you_must_have_i2p_android = 0x7f1201c7;
        }

    }

}
