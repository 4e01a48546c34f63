package com.lorbenia.s123;

public final class R {

    private R() {
    }

    public static final class color {
        public static int black = 2131034145;
        public static int ic_launcher_background = 2131034208;
        public static int purple_500 = 2131034873;
        public static int purple_700 = 2131034874;
        public static int teal_200 = 2131034887;
        public static int white = 2131034890;

        private color() {
        }
    }

    public static final class drawable {
        public static int bg_home = 2131165305;
        public static int ic_pause = 2131165336;
        public static int ic_play = 2131165337;

        private drawable() {
        }
    }

    public static final class id {
        public static int bgImage = 2131230812;
        public static int box = 2131230819;
        public static int countText = 2131230853;
        public static int durationText = 2131230889;
        public static int emptyView = 2131230899;
        public static int indexText = 2131230949;
        public static int playIcon = 2131231078;
        public static int recyclerView = 2131231088;
        public static int searchEdit = 2131231107;
        public static int searchLayout = 2131231108;
        public static int titleText = 2131231193;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_main = 2131427356;
        public static int item_voice = 2131427375;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_foreground = 2131558401;
        public static int ic_launcher_round = 2131558402;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131689500;
        public static int empty_tip = 2131689519;
        public static int pause = 2131689633;
        public static int play = 2131689634;
        public static int play_failed = 2131689635;
        public static int search_hint = 2131689636;
        public static int share_title = 2131689641;
        public static int voice_count = 2131689645;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_VoicePack = 2131755636;

        private style() {
        }
    }

    public static final class xml {
        public static int file_paths = 2131886080;

        private xml() {
        }
    }
}
