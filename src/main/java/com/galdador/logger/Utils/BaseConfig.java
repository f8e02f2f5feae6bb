/*
 * Holds application-wide constants and mutable static settings: broadcast action names, preference
 * file and key names, cell sizes and counts, message codes and status values. Every ACTION_ string
 * is built from ACTION_BASE, so changing that base renames them all. The non-final statics, such
 * as SECTION_SIZE, SECTION_MAX_COUNT, NETWOTK_STATUS and the USER_ fields, are global state that
 * any code can read or overwrite, with no checks tying them to the constants they start from.
 */
package com.galdador.logger.Utils;

public class BaseConfig {
    public static final int CHANNEL_TYPE_SECTION	= 1;
    public static final int CHANNEL_TYPE_CLIPBOARD	= 2;

    /**
     * Not final, so it can be switched at runtime; readers see whatever value was last assigned.
     */
    public static boolean IS_DEBUG       = true;


    public static final String PREFS_NAME = "CustPrefs";
    public static final String PREFS_KEY_USER_ID = "user_id";
    public static final String PREFS_KEY_AREA               = "area";
    public static final String PREFS_KEY_PLAY_VIDEO     	= "video";

    /**
     * Each action below is this prefix, a dot and an upper-case name; for example
     * ACTION_SECTION_ADD resolves to "com.galdador.newone.android.SECTION_ADD".
     */
    public static final String ACTION_BASE				  	   = "com.galdador.newone.android";
    public static final String ACTION_SECTION_ADD           = ACTION_BASE + ".SECTION_ADD";
    public static final String ACTION_SECTION_REMOVE        = ACTION_BASE + ".SECTION_REMOVE";
    
    public static boolean PLAY_VIDEO  	= true;
    
    public static String AreaCode;
    public static String LanguageCode;
    public static final int SECTION_MODE_GRID = 0;
    public static final int SECTION_MODE_COVERFLOW = 1;
    public static final int SECTION_SIZE_LARGE = 0;
    public static final int SECTION_SIZE_SMALL = 1;
    public static volatile boolean IS_BIND_FACEBOOK = false;

    public static final int FACEBOOK_SOURCE_ID = 11;
    public static final int CHANNEL_TYPE_GHOST        			= -1;
    
    public static final String ACTION_SIZE_CHANGE           = ACTION_BASE + ".SIZE_CHANGE";

    public static final String ACTION_LANGUAGE_CHANGED       = ACTION_BASE + ".LANGUAGE_CHANGED";
    /**
     * Uses SimpleDateFormat pattern letters: yyyy is the year, MM the month (upper case, since
     * lower-case mm means minutes) and dd the day of the month.
     */
    public static final String DATETIME_FORMAT                =  "yyyy-MM-dd";
    /**
     * The array reference is final but its elements are not, so any caller can change an offset in
     * place and every reader sees the change.
     */
    public static final int[]  TIME_ZONE_OFFSET               = new int[]{8,8,-5,0,9,10};

    public static boolean TTS_SERVICE = false;
    public static final String TTS_PACKAGE_NAME = "tw.galdador.tts";
    public static String TTS_LANGUAGE = "Mandarin";
    public static final String TTS_LICENSE_FILE = "uTTS4Acer/License.dat";
    
    
    public static final String ACTION_REFRESH_SECTION = ACTION_BASE + ".REFRESH_SECTION";
    public static final String ACTION_STOP  = ACTION_BASE + ".STOP";
    public static final String ACTION_SECTION_CHANGE = ACTION_BASE + ".SECTION_CHANGE";
    public static final String ACTION_SECTION_RELOAD = ACTION_BASE + ".SECTION_RELOAD";
    public static final String ACTION_GET_IDS_START  = ACTION_BASE + ".GET_IDS_START";
    public static final String ACTION_SECTION_FACEBOOK  = ACTION_BASE + ".SECTION_FACEBOOK";

    public static final String ACTION_GET_IDS_COMPLETED = ACTION_BASE + ".GET_IDS_COMPLETED";
    public static final String ACTION_GET_IMAGES = ACTION_BASE + ".GET_IMAGES";
    public static final String ACTION_GET_CONTENTS = ACTION_BASE + ".GET_CONTENTS";

    public static String userIconID;
    public static final int BLOCK_MAX_COUNT = 8;
    public static final int PAGE_MAX_COUNT = 20;
    public static final int CELL_LARGE_PORTI_WIDTH    = 285;
    public static final int CELL_LARGE_PORTI_HEIGHT   = 285;
    public static final int CELL_LARGE_LAND_WIDTH     = 285;
    public static final int CELL_LARGE_LAND_HEIGHT    = 285;

    public static final int CELL_SMALL_PORTI_WIDTH    = 190;
    public static final int CELL_SMALL_PORTI_HEIGHT   = 179;
    public static final int CELL_SMALL_LAND_WIDTH     = 170;
    public static final int CELL_SMALL_LAND_HEIGHT    = 190;

    public static final int SECTION_LARG_MAX_COUNT   = 6;
    public static final int SECTION_SMALL_MAX_COUNT   = 15;
    /**
     * Starts at 6, the same as SECTION_LARG_MAX_COUNT, while SECTION_SIZE starts as
     * SECTION_SIZE_LARGE; since it is not final, nothing keeps it in step with SECTION_SIZE after
     * either is reassigned.
     */
    public static int SECTION_MAX_COUNT   = 6;
    public static String VERSION_DATE = "20111215_1";
    
    
    public static final String PREFS_KEY_SECTIONS = "sections";
    
    public static final String PREFS_KEY_FONT_SIZE = "fontsize";
    
    
    public static final String PREFS_KEY_SECTION_SIZE = "section";
    /**
     * Both start at 0; the size and mode constants reuse the values 0 and 1, so an int alone
     * cannot tell a size from a mode.
     */
    public static int SECTION_SIZE = SECTION_SIZE_LARGE;
    public static int SECTION_MODE = SECTION_MODE_GRID;
    
    public static final String PREFS_KEY_READ_MODE = "read_mode";
    public static final String PREFS_KEY_HELP_TTS = "help_tts";
    
    public static final String PREFS_KEY_SECTION_MODE = "section_mode";
    
    public static final String PREFS_KEY_GMAIL = "gmail";
    
    public static final String PREFS_KEY_HELP = "help";
    public static final String PREFS_KEY_HELP_SECTION = "help_section";
    
    /**
     * Volatile makes each single read and write of these fields visible to other threads at once.
     */
    public static volatile String USER_NAME = "";
    public static volatile String USER_FACEBOOK = "";
    public static volatile String USER_GMAIL = "";
    public static  volatile int USER_ID  = 0;
    
    /**
     * Each flag is visible across threads, but testing IS_LOGINNING and then setting it is two
     * separate steps, not one atomic operation.
     */
    public static volatile boolean IS_LOGIN = false;
    public static volatile boolean IS_LOGINNING = false;
    
    public static final int ID_FACEBOOK = -13;
    /**
     * EXECUTE_SUCCESS and REQUEST_SUCCESS are both 0x0200, and EXECUTE_FAIL and REQUEST_CANCEL
     * both 0x0500, so one switch cannot list codes from both pairs as separate cases.
     */
    public static final int EXECUTE_SUCCESS = 0X0200;
    public static final int EXECUTE_FAIL = 0X0500;
    public static final int REQUEST_SUCCESS = 0X0200;
    public static final int REQUEST_CANCEL = 0X0500;
    
    public static final int VIBRATE_TIME = 50;
    
    public static final String PREFS_KEY_TTS_TONE = "tts";
    public static final String PREFS_KEY_LANGUAGE = "language";
    public static final String PREFS_KEY_FRIEND_ACTION = "friend";
    public static final int TTS_TONE_MAN = 1;
    public static final int TTS_TONE_FEMALE = 2;
    public static final int TTS_TONE_CHILD = 3;
    public static final int CLIPBOARD_CONTENT_REMOVE = 100;
    
    public static boolean AUTO_SWIPE = false;
    
    public static final int CONTENT_CACHE_DAYS =-3;
    
    public static final int DOWNLOAD_PAGE_LIMIT = 3;
    
    /**
     * None of the SECTION_, LAYOUT_, NOTIFICATION_UPDATE and FRIEND_ACTION_UPDATE codes share a
     * value: they sit at 0x0800, 0x0900 and 0x0100 and count up from there.
     */
    public static final int SECTION_START = 0X0800;
    public static final int SECTION_NEXT = 0X0801;
    
    public static final String PREFS_KEY_SOURCE_LASTDATE = "lastdate";

    public static final int LAYOUT_START = 0X0900; 
    public static final int LAYOUT_NEXT = 0X0901; 
    public static final int LAYOUT_PREV = 0X0902; 
    
    public static final int LAYOUT_DELAY = 1000; 
    
    public static final int LAYOUT_BIND_STATUS = 4;
    public static final int LAYOUT_DATA_OFFSET = 3;
    public static final int LAYOUT_STATUS_UNBIND = 0;
    public static final int LAYOUT_STATUS_BIND = 1;
    public static final int LAYOUT_STATUS_RECYLE = 2;
    public static final int LAYOUT_STATUS_RESTORE = 3;
    
    public static final int LAYOUT_ORIETATION_PORTRAIT = 2;
    public static final int LAYOUT_ORIETATION_LANSCAPE = 1;
    
    //Notification
    public static final int NOTIFICATION_UPDATE = 0X0100 ;
    public static final int FRIEND_ACTION_UPDATE = 0X0101 ;
   
    
    public static final int NETWOTK_STATUS_OK = 200;
    public static final int NETWOTK_STATUS_NO_CONNECTED = 400;
    public static final int NETWOTK_STATUS_SERVER_BUSY = 300;
    public static final int NETWOTK_STATUS_NO_SERVICE = 500;
    
    /**
     * Starts as NETWOTK_STATUS_NO_CONNECTED, 400, and holds that until some code assigns another
     * status.
     */
    public static int NETWOTK_STATUS = 400;
    public static int LAST_ACTIVITY = 0;
    public static int friend_action_index = 0;
    
    public static String NETWOTK_LAST_MESSAGE = "";
    
    public static final int TTS_SILENCE_TIME = 3000;
    
    public static final String PREFS_USER_ICON = "userIcon";
    
    public static final String PREFS_ONE_USER = "oneUser";
    public static final String PREFS_EXTERNAL_USER = "externalUser";
    public static final String PREFS_EXTERNAL_NAME = "ExternalCustPrefs";
    public static final String PREFS_ENTER_USERNAME = "enterUserName";
    
    public static volatile boolean IS_FRIEND_ACTION = true;
}
