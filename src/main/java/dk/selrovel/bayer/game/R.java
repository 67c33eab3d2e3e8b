package dk.selrovel.bayer.game;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class array {
        public static final int enemies=0x7f060000;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int logo_72=0x7f020000;
    }
    public static final class id {
        public static final int boss=0x7f070004;
        public static final int count=0x7f070003;
        public static final int rate=0x7f070002;
        public static final int time_before_spawn=0x7f070001;
        public static final int type=0x7f070000;
    }
    public static final class layout {
        public static final int wave_dialog=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int time_before_spawn=0x7f050001;
    }
    public static final class xml {
        public static final int preferences=0x7f040000;
    }
}
