/*
 * Holds a fixed table of named int values that other code reads as static fields of ViewIds. Most
 * fields are constant expressions set in their declarations, while hierarchy and isexpand are
 * blank finals that the static block at the end assigns. To add an entry, put its name where it
 * sorts and give it an unused value that keeps the values rising.
 */
package ads.core.resources;

/**
 * Table of int constants, one per name, with the values rising in the same order as the names.
 * Every value is distinct, so a value maps back to exactly one name; a new entry must not reuse an
 * existing value.
 */
public final class ViewIds {
    /**
     * These initializers are constant expressions, so javac copies each value into every class
     * that reads it. A changed value takes effect in those classes only once they are recompiled.
     */
    public static final int accessibility_action_clickable_span = 2131296278;
    /**
     * accessibility_custom_action_0 sits one value above accessibility_action_clickable_span,
     * because after the shared prefix "action" sorts before "custom".
     */
    public static final int accessibility_custom_action_0 = 2131296279;
    /**
     * Numbered names that also sort next to each other take consecutive values, as with _0 at
     * 2131296279 and _1 at 2131296280.
     */
    public static final int accessibility_custom_action_1 = 2131296280;
    /**
     * Names sort as strings, not by number, so _10 through _19 come between _1 and _2, and the
     * values follow that order.
     */
    public static final int accessibility_custom_action_10 = 2131296281;
    public static final int accessibility_custom_action_11 = 2131296282;
    public static final int accessibility_custom_action_12 = 2131296283;
    public static final int accessibility_custom_action_13 = 2131296284;
    public static final int accessibility_custom_action_14 = 2131296285;
    public static final int accessibility_custom_action_15 = 2131296286;
    public static final int accessibility_custom_action_16 = 2131296287;
    public static final int accessibility_custom_action_17 = 2131296288;
    public static final int accessibility_custom_action_18 = 2131296289;
    public static final int accessibility_custom_action_19 = 2131296290;
    /**
     * _2 resumes after the teens: 2131296290 for _19 plus one gives 2131296291, and _20 through
     * _29 then follow the same way.
     */
    public static final int accessibility_custom_action_2 = 2131296291;
    public static final int accessibility_custom_action_20 = 2131296292;
    public static final int accessibility_custom_action_21 = 2131296293;
    public static final int accessibility_custom_action_22 = 2131296294;
    public static final int accessibility_custom_action_23 = 2131296295;
    public static final int accessibility_custom_action_24 = 2131296296;
    public static final int accessibility_custom_action_25 = 2131296297;
    public static final int accessibility_custom_action_26 = 2131296298;
    public static final int accessibility_custom_action_27 = 2131296299;
    public static final int accessibility_custom_action_28 = 2131296300;
    public static final int accessibility_custom_action_29 = 2131296301;
    /**
     * _3 comes only after _29, at 2131296302, so a number's position here cannot be found from its
     * digit alone.
     */
    public static final int accessibility_custom_action_3 = 2131296302;
    public static final int accessibility_custom_action_30 = 2131296303;
    public static final int accessibility_custom_action_31 = 2131296304;
    /**
     * _4 follows _31 at 2131296305, and _4 through _9 then run one apart, so the 32 names _0 to
     * _31 fill 2131296279 to 2131296310 with no gap.
     */
    public static final int accessibility_custom_action_4 = 2131296305;
    public static final int accessibility_custom_action_5 = 2131296306;
    public static final int accessibility_custom_action_6 = 2131296307;
    public static final int accessibility_custom_action_7 = 2131296308;
    public static final int accessibility_custom_action_8 = 2131296309;
    public static final int accessibility_custom_action_9 = 2131296310;
    /**
     * action_bar comes after every accessibility_ name because the third letters compare as 'c'
     * before 't', and it takes the next value, 2131296311.
     */
    public static final int action_bar = 2131296311;
    public static final int action_bar_activity_content = 2131296312;
    public static final int action_bar_container = 2131296313;
    public static final int action_bar_root = 2131296314;
    public static final int action_bar_spinner = 2131296315;
    public static final int action_bar_subtitle = 2131296316;
    public static final int action_bar_title = 2131296317;
    public static final int action_container = 2131296318;
    public static final int action_context_bar = 2131296319;
    public static final int action_divider = 2131296320;
    public static final int action_image = 2131296321;
    public static final int action_menu_divider = 2131296322;
    public static final int action_menu_presenter = 2131296323;
    public static final int action_mode_bar = 2131296324;
    public static final int action_mode_bar_stub = 2131296325;
    public static final int action_mode_close_button = 2131296326;
    public static final int action_text = 2131296327;
    /**
     * actions comes after every action_ name because '_' (95) is below 's' (115), so action_text
     * at 2131296327 precedes actions at 2131296328.
     */
    public static final int actions = 2131296328;
    public static final int activity_chooser_view_content = 2131296329;
    /**
     * The values skip numbers here, from 2131296329 to 2131296332. Nothing in this class relies on
     * the set being contiguous.
     */
    public static final int add = 2131296332;
    /**
     * From here the values jump more often: no name in this class uses 2131296333 to 2131296338,
     * the numbers between add and alertTitle.
     */
    public static final int alertTitle = 2131296339;
    public static final int annoSwitch = 2131296340;
    public static final int async = 2131296347;
    public static final int base_quran_item_arabic_tv = 2131296348;
    public static final int base_quran_item_romaji_tv = 2131296349;
    public static final int base_quran_item_translation_tv = 2131296350;
    public static final int blocking = 2131296376;
    public static final int btn_annotation = 2131296377;
    /**
     * btn_annotation sorts before buttonPanel because 't' comes before 'u', and the values keep
     * that order, 2131296377 then 2131296423.
     */
    public static final int buttonPanel = 2131296423;
    public static final int checkbox = 2131296430;
    public static final int checked = 2131296431;
    public static final int chronometer = 2131296437;
    /**
     * A name that is a prefix of another sorts first, so content takes 2131296461 and contentPanel
     * the next, 2131296462.
     */
    public static final int content = 2131296461;
    public static final int contentPanel = 2131296462;
    public static final int custom = 2131296470;
    public static final int customPanel = 2131296471;
    public static final int date = 2131296472;
    public static final int decor_content_parent = 2131296478;
    public static final int default_activity_button = 2131296480;
    public static final int dialog_button = 2131296488;
    public static final int edit_query = 2131296498;
    public static final int expand_activities_button = 2131296504;
    public static final int expanded_menu = 2131296505;
    public static final int forever = 2131296518;
    public static final int group_divider = 2131296523;
    /**
     * Blank final, so the static block must assign it exactly once or the class does not compile.
     * Its value, 2131296526, fits the ordering between group_divider (2131296523) and home
     * (2131296527).
     */
    public static final int hierarchy;
    /**
     * home sits one above hierarchy's 2131296526 even though hierarchy gets its value later, in
     * the static block, so the value order still matches the declaration order.
     */
    public static final int home = 2131296527;
    public static final int icon = 2131296532;
    public static final int icon_group = 2131296533;
    public static final int image = 2131296540;
    public static final int info = 2131296541;
    /**
     * Blank final like hierarchy, assigned only in the static block. Its value, 2131296545, sits
     * between info (2131296541) and italic (2131296546).
     */
    public static final int isexpand;
    public static final int italic = 2131296546;
    /**
     * line1 and line3 hold consecutive values, 2131296561 and 2131296562, because no line2 sits
     * between them; the digits in a name say nothing about the gap between values.
     */
    public static final int line1 = 2131296561;
    public static final int line3 = 2131296562;
    /**
     * Names compare by character code, and capitals come before the underscore: listMode ('M', 77)
     * precedes list_item ('_', 95), so 2131296566 comes before 2131296568.
     */
    public static final int listMode = 2131296566;
    public static final int list_item = 2131296568;
    public static final int mdMenu = 2131296569;
    public static final int message = 2131296594;
    public static final int multiply = 2131296631;
    public static final int none = 2131296648;
    public static final int normal = 2131296649;
    public static final int notification_background = 2131296654;
    public static final int notification_main_column = 2131296655;
    public static final int notification_main_column_container = 2131296656;
    public static final int off = 2131296660;
    public static final int on = 2131296661;
    public static final int parentPanel = 2131296671;
    public static final int picker_chapter = 2131296684;
    public static final int picker_verse = 2131296685;
    /**
     * The same rule puts progressBar at 2131296700 ahead of progress_circular at 2131296712.
     */
    public static final int progressBar = 2131296700;
    public static final int progress_circular = 2131296712;
    public static final int progress_horizontal = 2131296713;
    public static final int radio = 2131296749;
    public static final int recyclerView = 2131296750;
    public static final int right_icon = 2131296757;
    public static final int right_side = 2131296758;
    public static final int screen = 2131296766;
    public static final int scrollIndicatorDown = 2131296768;
    public static final int scrollIndicatorUp = 2131296769;
    public static final int scrollView = 2131296770;
    public static final int search_badge = 2131296772;
    public static final int search_bar = 2131296773;
    public static final int search_button = 2131296774;
    public static final int search_close_btn = 2131296775;
    public static final int search_edit_frame = 2131296776;
    public static final int search_go_btn = 2131296777;
    /**
     * search_mag_icon skips one value, from search_go_btn's 2131296777 to 2131296779, leaving
     * 2131296778 unused in this class.
     */
    public static final int search_mag_icon = 2131296779;
    public static final int search_plate = 2131296780;
    public static final int search_src_text = 2131296781;
    public static final int search_voice_btn = 2131296782;
    public static final int select_dialog_listview = 2131296783;
    public static final int shortcut = 2131296831;
    public static final int spacer = 2131296843;
    public static final int split_action_bar = 2131296844;
    public static final int src_atop = 2131296847;
    public static final int src_in = 2131296848;
    public static final int src_over = 2131296849;
    public static final int submenuarrow = 2131296853;
    public static final int submit_area = 2131296854;
    public static final int tabMode = 2131296858;
    /**
     * The eight tag_ names take the contiguous run 2131296859 to 2131296866, one apart in sorted
     * order.
     */
    public static final int tag_accessibility_actions = 2131296859;
    public static final int tag_accessibility_clickable_spans = 2131296860;
    public static final int tag_accessibility_heading = 2131296861;
    public static final int tag_accessibility_pane_title = 2131296862;
    public static final int tag_screen_reader_focusable = 2131296863;
    public static final int tag_transition_group = 2131296864;
    public static final int tag_unhandled_key_event_manager = 2131296865;
    public static final int tag_unhandled_key_listeners = 2131296866;
    public static final int text = 2131296872;
    /**
     * text2 follows text because the shorter name sorts first, and it comes before
     * textSpacerNoButtons because '2' (50) is below 'S' (83).
     */
    public static final int text2 = 2131296873;
    public static final int textSpacerNoButtons = 2131296875;
    public static final int textSpacerNoTitle = 2131296876;
    public static final int theme = 2131296877;
    public static final int tick = 2131296880;
    public static final int time = 2131296898;
    public static final int title = 2131296899;
    /**
     * titleDividerNoCustom comes before title_template for the same reason as listMode: 'D' (68)
     * is below '_' (95), giving 2131296900 ahead of 2131296902.
     */
    public static final int titleDividerNoCustom = 2131296900;
    public static final int title_template = 2131296902;
    public static final int topPanel = 2131296904;
    public static final int unchecked = 2131296919;
    public static final int uniform = 2131296920;
    public static final int up = 2131296923;
    /**
     * wrap_content holds the largest value, 2131296939, so a name that sorts after it needs a
     * higher one; an int allows up to 2147483647, far above that.
     */
    public static final int wrap_content = 2131296939;

    // Assigned at class initialization, so these are not compile-time constants.
    static {
        // Because these two are set here rather than in their declarations, they cannot be used as
        // switch case labels. Each read goes through the field at run time and first triggers
        // initialization of ViewIds, unlike the inlined constants above.
        hierarchy = 2131296526;
        // Neither assignment reads the other field, so the order of these two lines does not
        // matter; each still needs a value no other field in the class uses.
        isexpand = 2131296545;
    }
}
