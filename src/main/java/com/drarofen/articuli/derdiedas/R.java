package com.drarofen.articuli.derdiedas;

public final class R {
    public static final class attr {
    }
    public static final class style {
        public static final int windowTitleBackground=0x7f0b0000;
        public static final int LargeButton=0x7f0b0001;
        public static final int ArticuliActionBar=0x7f0b0002;
        public static final int AddToFavoritesButton=0x7f0b0003;
        public static final int RemoveFromFavoritesButton=0x7f0b0004;
        public static final int ShowDefinitionButton=0x7f0b0005;
        public static final int PlayGameButton=0x7f0b0006;
        public static final int GameLargeButton=0x7f0b0007;
        public static final int ArticleText=0x7f0b0008;
        public static final int NounText=0x7f0b0009;
        public static final int MeaningText=0x7f0b000b;
        public static final int AdjectiveText=0x7f0b000a;
        public static final int GameProgressBar=0x7f0b000c;
        public static final int ArticuliTheme=0x7f0b000d;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
        public static final int tab_search=0x7f070001;
        public static final int tab_favorites=0x7f070002;
        public static final int tab_rules=0x7f070003;
        public static final int tab_game=0x7f070004;
        public static final int tab_more=0x7f070005;
        public static final int menu_share=0x7f070006;
        public static final int error_preparing_dictionary=0x7f070008;
        public static final int preparing_dictionary=0x7f070007;
        public static final int search_hint=0x7f070009;
        public static final int search_prompt=0x7f07000a;
        public static final int search_add_to_favorites=0x7f07000b;
        public static final int search_remove_from_favorites=0x7f07000c;
        public static final int search_show_definition=0x7f07000d;
        public static final int word_of_the_day=0x7f07000e;
        public static final int word_of_the_day_refresh=0x7f07000f;
        public static final int definition=0x7f070010;
        public static final int definition_url=0x7f070011;
        public static final int favorites_delete_noun_question=0x7f070012;
        public static final int rules_file_name=0x7f070013;
        public static final int button_anchor_1=0x7f070014;
        public static final int button_anchor_2=0x7f070015;
        public static final int button_anchor_3=0x7f070016;
        public static final int play_game=0x7f070017;
        public static final int game_level=0x7f070018;
        public static final int game_level_0=0x7f070019;
        public static final int game_level_1=0x7f07001a;
        public static final int game_level_2=0x7f07001b;
        public static final int last_game_result=0x7f07001c;
        public static final int game_result_total_nouns=0x7f07001d;
        public static final int game_result_article_correct=0x7f07001e;
        public static final int game_result_success_rate=0x7f07001f;
        public static final int game_result_total_duration=0x7f070020;
        public static final int game_result_duration_per_noun=0x7f070021;
        public static final int game_result_level=0x7f070022;
        public static final int game_result_percentage_format=0x7f070023;
        public static final int game_result_time_span_format_i=0x7f070024;
        public static final int game_result_time_span_format_f=0x7f070025;
        public static final int game_play_for_incorrect_articles=0x7f070026;
        public static final int options_info=0x7f070027;
        public static final int options_about=0x7f070028;
        public static final int options_support=0x7f070029;
        public static final int options_social=0x7f07002a;
        public static final int options_share=0x7f07002b;
        public static final int options_rate=0x7f07002c;
        public static final int options_more_apps=0x7f07002d;
        public static final int about_file_name=0x7f07002e;
        public static final int publisher_name=0x7f07002f;
        public static final int passion4teq_slug=0x7f070030;
        public static final int social_media_message=0x7f070031;
        public static final int play_store_app_url=0x7f070032;
        public static final int play_store_publisher_url=0x7f070033;
        public static final int android_publisher_uri=0x7f070035;
        public static final int android_app_details_uri=0x7f070034;
        public static final int close=0x7f070037;
        public static final int ok=0x7f070036;
        public static final int cancel=0x7f070038;
        public static final int yes=0x7f070039;
        public static final int no=0x7f07003a;
        public static final int info_about=0x7f07003b;
        public static final int info_privacy_policy=0x7f07003c;
        public static final int info_ads_display=0x7f07003d;
        public static final int info_ads_consent=0x7f07003e;
        public static final int privacy_policy_file_name=0x7f07003f;
        public static final int share_playstore_url_title=0x7f070040;
        public static final int preference_about=0x7f070041;
        public static final int preference_more_apps=0x7f070042;
        public static final int preference_privacy_policy=0x7f070043;
        public static final int preference_support=0x7f070044;
        public static final int preference_rate=0x7f070045;
        public static final int preference_share=0x7f070046;
        public static final int preference_ads_display=0x7f070047;
        public static final int preference_ads_consent=0x7f070048;
    }
    public static final class color {
        public static final int game_container_background=0x7f050000;
        public static final int game_noun_card_background=0x7f050001;
    }
    public static final class animator {
        public static final int card_flip_right_in=0x7f040004;
        public static final int card_flip_right_out=0x7f040005;
        public static final int card_flip_left_in=0x7f040002;
        public static final int card_flip_left_out=0x7f040003;
        public static final int card_fade_in_tween=0x7f040000;
        public static final int card_fade_out_tween=0x7f040001;
    }
    public static final class layout {
        public static final int favorites=0x7f030000;
        public static final int game_container=0x7f030001;
        public static final int game_noun_card=0x7f030002;
        public static final int game_result_row=0x7f030003;
        public static final int game_root=0x7f030004;
        public static final int list_header=0x7f030005;
        public static final int main=0x7f030006;
        public static final int noun_definition=0x7f030007;
        public static final int noun_list_row=0x7f030008;
        public static final int rules=0x7f030009;
        public static final int rules_container=0x7f03000a;
        public static final int search=0x7f03000b;
        public static final int search_empty=0x7f03000c;
        public static final int search_noun_list=0x7f03000d;
        public static final int selected_noun=0x7f03000e;
        public static final int web_page=0x7f03000f;
    }
    public static final class drawable {
        public static final int app_icon=0x7f020001;
        public static final int magnifying_glass=0x7f02002b;
        public static final int ic_action_search=0x7f020029;
        public static final int ic_action_star=0x7f02002a;
        public static final int rating_important=0x7f02002f;
        public static final int game_progress_bar=0x7f020028;
        public static final int game_correct_article=0x7f020026;
        public static final int game_incorrect_article=0x7f020027;
        public static final int action_search=0x7f020000;
        public static final int navigation_refresh=0x7f02002d;
        public static final int av_add_to_queue=0x7f020002;
        public static final int navigation_expand=0x7f02002c;
        public static final int collections_view_as_list=0x7f020024;
        public static final int collections_view_as_list_dark=0x7f020025;
        public static final int noun_row_background=0x7f02002e;
        public static final int title_background=0x7f020030;
        public static final int button_blue=0x7f02001b;
        public static final int button_purple=0x7f020020;
        public static final int button_green=0x7f02001d;
        public static final int button_red=0x7f020022;
        public static final int button_blue_bold=0x7f02001c;
        public static final int button_purple_bold=0x7f020021;
        public static final int button_green_bold=0x7f02001e;
        public static final int button_red_bold=0x7f020023;
        public static final int button_light_grey=0x7f02001f;
        public static final int btn_green_disabled_focused_holo_light=0x7f020009;
        public static final int btn_green_disabled_holo_light=0x7f02000a;
        public static final int btn_green_focused_holo_light=0x7f02000b;
        public static final int btn_green_holo_light=0x7f02000c;
        public static final int btn_green_normal_holo_light=0x7f02000d;
        public static final int btn_green_pressed_holo_light=0x7f02000e;
        public static final int btn_red_disabled_focused_holo_light=0x7f020015;
        public static final int btn_red_disabled_holo_light=0x7f020016;
        public static final int btn_red_focused_holo_light=0x7f020017;
        public static final int btn_red_holo_light=0x7f020018;
        public static final int btn_red_normal_holo_light=0x7f020019;
        public static final int btn_red_pressed_holo_light=0x7f02001a;
        public static final int btn_magenta_disabled_focused_holo_light=0x7f02000f;
        public static final int btn_magenta_disabled_holo_light=0x7f020010;
        public static final int btn_magenta_focused_holo_light=0x7f020011;
        public static final int btn_magenta_holo_light=0x7f020012;
        public static final int btn_magenta_normal_holo_light=0x7f020013;
        public static final int btn_magenta_pressed_holo_light=0x7f020014;
        public static final int btn_blue_disabled_focused_holo_light=0x7f020003;
        public static final int btn_blue_disabled_holo_light=0x7f020004;
        public static final int btn_blue_focused_holo_light=0x7f020005;
        public static final int btn_blue_holo_light=0x7f020006;
        public static final int btn_blue_normal_holo_light=0x7f020007;
        public static final int btn_blue_pressed_holo_light=0x7f020008;
    }
    public static final class integer {
        public static final int game_max_nouns=0x7f060000;
        public static final int card_flip_time_full=0x7f060001;
        public static final int card_flip_time_half=0x7f060002;
        public static final int card_fade_out_delay=0x7f060003;
        public static final int card_fade_in_delay=0x7f060004;
        public static final int card_fade_time=0x7f060005;
        public static final int button_corner_radius=0x7f060006;
    }
    public static final class xml {
        public static final int info=0x7f0c0000;
        public static final int info_ads=0x7f0c0001;
    }
    public static final class menu {
        public static final int main_activity_options=0x7f090000;
    }
    public static final class id {
        public static final int webview=0x7f0a0015;
        public static final int anchor_buttons=0x7f0a0016;
        public static final int button_anchor_1=0x7f0a0017;
        public static final int button_anchor_2=0x7f0a0018;
        public static final int button_anchor_3=0x7f0a0019;
        public static final int rules_container=0x7f0a001a;
        public static final int search_fragment=0x7f0a001b;
        public static final int noun_starts_with=0x7f0a001c;
        public static final int cancel_noun_search=0x7f0a001d;
        public static final int search_content=0x7f0a001e;
        public static final int refresh_word_of_the_day=0x7f0a001f;
        public static final int selected_noun_meaning=0x7f0a0020;
        public static final int selected_noun_word=0x7f0a0021;
        public static final int selected_noun_adjective=0x7f0a0022;
        public static final int selected_noun_article=0x7f0a0023;
        public static final int selected_noun_add_to_favorites=0x7f0a0024;
        public static final int selected_noun_remove_from_favorites=0x7f0a0025;
        public static final int selected_noun_show_definition=0x7f0a0026;
        public static final int web_page_webview=0x7f0a0027;
        public static final int options_rules=0x7f0a0028;
        public static final int options_about=0x7f0a0029;
        public static final int options_support=0x7f0a002a;
        public static final int options_share=0x7f0a002b;
        public static final int options_rate=0x7f0a002c;
        public static final int options_more_apps=0x7f0a002d;
        public static final int main_container=0x7f0a0010;
        public static final int definition_webview=0x7f0a0011;
        public static final int noun_list_row_article_text=0x7f0a0012;
        public static final int noun_list_row_word=0x7f0a0013;
        public static final int noun_list_row_meaning=0x7f0a0014;
        public static final int list_header_title=0x7f0a000f;
        public static final int last_game_result_title=0x7f0a000d;
        public static final int last_game_result=0x7f0a000e;
        public static final int play_game=0x7f0a000c;
        public static final int game_result_name=0x7f0a000a;
        public static final int game_result_value=0x7f0a000b;
        public static final int card_article_1_button=0x7f0a0007;
        public static final int card_article_2_button=0x7f0a0008;
        public static final int card_article_3_button=0x7f0a0009;
        public static final int card_article_buttons=0x7f0a0006;
        public static final int card_noun_adjective=0x7f0a0004;
        public static final int card_noun_article=0x7f0a0005;
        public static final int card_noun_meaning=0x7f0a0003;
        public static final int card_noun_word=0x7f0a0002;
        public static final int game_container=0x7f0a0001;
        public static final int game_progress=0x7f0a0000;
    }
}
