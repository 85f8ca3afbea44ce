package com.yalantis.waves;

public final class R {
    private R() {
    }

    public static final class raw {
        public static final int bz_frag = 2131755008;
        public static final int bz_vert = 2131755009;

        private raw() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820585;

        private string() {
        }
    }
}
