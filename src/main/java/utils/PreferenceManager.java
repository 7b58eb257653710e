/*
 * Serves as the app's Application class and as a static store of game settings, counters and quest
 * progress, all kept in one private SharedPreferences file. onCreate fills the static context,
 * preferences and editor fields, so any static accessor called before the Application is created
 * would find them null. Most setters write through the one shared editor and commit synchronously;
 * a few open a fresh editor instead. Getters return fixed defaults for keys never written, and
 * several settings are kept per game mode by appending the mode number to the key.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.appcoins.migrator.InitialSetup;
import com.appcoins.sdk.billing.helpers.WalletUtils;

public class PreferenceManager extends android.support.multidex.MultiDexApplication{
    /**
     * Set to the application context in onCreate and read through getContext and
     * isNetworkConnected; it is null before then.
     */
    public static Context context;

    static SharedPreferences preferences;
    /**
     * Created once in onCreate and reused by most setters; each put is committed at once, so
     * nothing is left pending on it between calls.
     */
    static SharedPreferences.Editor editor;


    // Not getUserId: the platform's ContextWrapper has a hidden int getUserId() of its own.
    public static String getUserID() {
        return preferences.getString("User_Id","6005");
    }

    public static void setUserId(String userId) {
        // commit writes to disk synchronously on the calling thread and returns whether it
        // succeeded; that result is discarded here and in the other commit-based setters.
        editor.putString("User_Id",userId).commit();
    }
    public static int getPlayingBonusCollectCount() {
        return preferences.getInt("playing_bonus_collect_count",0);
    }

    public static void setPlayingBonusCollectCount(int bonusCollectCount) {
        editor.putInt("playing_bonus_collect_count",bonusCollectCount).commit();
    }
    public static int getReminderDate() {
        // Day of the last daily notification, as year * 1000 + day of the year, compared in
        // BackgroundTask; 0 means never set and never equals a real date.
        return preferences.getInt("DATE",0);
    }

    /**
     * BackgroundTask passes its year * 1000 + day-of-year key here after posting; a value packed
     * any other way would never equal the key it computes, so the date check would not stop a
     * second post.
     */
    public static void setReminderDate(int date) {
        editor.putInt("DATE",date).commit();
    }

    public static void setDbCollectDay(int mDay) {
        editor.putInt("DB_COLLECT_DAY",mDay).commit();
    }
    public static int getDbCollectDay() {
        return preferences.getInt("DB_COLLECT_DAY",0);
    }

    public static int getDbCount(){
        return preferences.getInt("DB_COUNT",0);
    }

    public static void setDbCount(int count) {
        editor.putInt("DB_COUNT",count).commit();
    }

    public static void setDbCollected(boolean iscollected) {
        editor.putBoolean("SetDBcollected",iscollected).commit();
    }

    public static boolean isDbCollected() {
        return preferences.getBoolean("SetDBcollected",false);
    }

    /**
     * Reads "DB_DATE", the key that setTaskDay writes, which is separate from the "DB_COLLECT_DAY"
     * key of the DbCollectDay pair; BackgroundTask only logs this value.
     */
    public static int getTaskDay(){
        return preferences.getInt("DB_DATE",0);
    }

    public static void setTaskDay(int day) {
        editor.putInt("DB_DATE",day).commit();
    }

    public static int getPendingChips() {
        return preferences.getInt("PendingChips",0);
    }

    public static void setPendingChips(int chips) {
        editor.putInt("PendingChips",chips).commit();
    }

    /**
     * The install day and the install year are stored under separate keys, and both read 0 until
     * they are set.
     */
    public static void setInstallDay(int day) {
        editor.putInt("INSTALL_DAY",day).commit();
    }

    public static int getInstallDay() {
        return preferences.getInt("INSTALL_DAY",0);
    }


    public static void setInstallYear(int year) {
        editor.putInt("INSTALL_YEAR",year).commit();
    }

    public static int getInstallYear() {
        return preferences.getInt("INSTALL_YEAR",0);
    }

    public static void setChips(long chips) {
        editor.putLong("CHIPS",chips).commit();
    }

    public static long getChips() {
        // A player with no stored balance starts with 10000 chips; the value is read with getLong,
        // so it has to be written as a long, as setChips does.
        return preferences.getLong("CHIPS", 10000L);
    }

    public static void setUsername(String username) {
        editor.putString("USERNAME",username).commit();
    }

    public static String getUsername() {

        return preferences.getString("USERNAME","User");
    }

    public static void setUserPicture(String pic) {
        editor.putString("USER_PICTURE",pic).commit();
    }

    public static String getUserPicture() {

        return preferences.getString("USER_PICTURE","");
    }

    public static void setBootValue(long value,int mode) {
        // Per-mode keys: mode 1 is stored as "BootValue_1"; the read default is 500.
        editor.putLong("BootValue_"+mode,value).commit();
    }

    public static long getBootValue(int mode) {

        return preferences.getLong("BootValue_"+mode,500);
    }

    /**
     * Win totals per mode default to 0, unlike the boot value's default of 500.
     */
    public static void setWinValue(long value,int mode) {
        editor.putLong("WinValue_"+mode,value).commit();
    }

    public static long getWinValue(int mode) {

        return preferences.getLong("WinValue_"+mode,0);
    }

    public static void setLostValue(long value,int mode) {
        editor.putLong("LostValue_"+mode,value).commit();
    }

    public static long getLostValue(int mode) {

        return preferences.getLong("LostValue_"+mode,0);
    }


    public static void setPlayedGames(int played) {
        editor.putInt("played_games", played).commit();
    }

    public static int getPlayedGames() {
        return preferences.getInt("played_games", 0);
    }

    public static void setLostGames(int lost) {
        editor.putInt("lost_games", lost).commit();
    }

    public static int getLostGames() {
        return preferences.getInt("lost_games", 0);
    }

    public static void setPlayerCount(int playerCount,int mode) {
        // The int is stored with putLong so getPlayerCount's getLong can read it; storing it with
        // putInt under this key would make getPlayerCount throw ClassCastException. The default
        // is 4.
        editor.putLong("Player_"+mode,playerCount).commit();
    }

    public static long getPlayerCount(int mode) {

        return preferences.getLong("Player_"+mode,4);
    }

    public static void setCardType(String value,int mode) {
        editor.putString("CardType_"+mode,value).commit();
    }

    public static String getCardType(int mode) {

        // "n" is returned for a mode with no stored card type.
        return preferences.getString("CardType_"+mode,"n");
    }

    /**
     * The parameter is a boxed Boolean; a null argument throws NullPointerException when it is
     * unboxed for putBoolean, and the same holds for setScopaDiassi and setNapola.
     */
    public static void setDeclaration(Boolean enabled) {
        editor.putBoolean("isdeclaration", enabled).commit();
    }

    /**
     * isDeclaration defaults to true, while isScopaDiassi defaults to false.
     */
    public static boolean isDeclaration() {
        return preferences.getBoolean("isdeclaration", true);
    }

    public static void setScopaDiassi(Boolean enabled) {
        editor.putBoolean("isscopadiassi", enabled).commit();
    }

    public static boolean isScopaDiassi() {
        return preferences.getBoolean("isscopadiassi", false);
    }

    public static void setNapola(Boolean enabled,int mode) {
        // The key is "isnopola_" followed by the mode, so mode 2 is stored as "isnopola_2".
        editor.putBoolean("isnopola_"+mode, enabled).commit();
    }

    public static boolean isNapola(int mode) {
        // Defaults to true for every mode that has not been written.
        return preferences.getBoolean("isnopola_"+mode, true);
    }

    /**
     * Sound, vibration and notifications all read as on until they are set otherwise.
     */
    public static boolean isSound() {
        return preferences.getBoolean("issound", true);
    }

    public static void setSound(boolean isSound) {
        editor.putBoolean("issound", isSound).commit();
    }

    public static boolean isVibrate() {
        return preferences.getBoolean("isvibrate", true);
    }

    public static void setVibrate(boolean enabled) {
        editor.putBoolean("isvibrate", enabled).commit();
    }

    /**
     * Read by NotifyUser before it queues work and by BackgroundTask twice per run; turning it off
     * stops the reminder at either point.
     */
    public static boolean isNotification() {
        return preferences.getBoolean("isnotification", true);
    }

    public static void setNotification(boolean enabled) {
        editor.putBoolean("isnotification", enabled).commit();
    }

    public static Context getContext(){
        return context;
    }

    /**
     * Returns true as soon as any reported network is in the CONNECTED state; a missing
     * ConnectivityManager, a null array or an empty array all give false. It goes through the
     * static context, so it needs onCreate to have run first.
     */
    public static boolean isNetworkConnected() {

        Context applicationContext;
        applicationContext = getContext();
        ConnectivityManager cm = (ConnectivityManager)
                applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static void setQuestNoti(boolean questnoti) {
        editor.putBoolean("quest_noti", questnoti).commit();
    }

    public static void setAchievementNoti(boolean achieveNoti) {
        editor.putBoolean("achivement_noti", achieveNoti).commit();
    }

    /**
     * Each quest below is tracked by int counters that default to 0: a total, a today count, a
     * claim-today count and a lifetime claim count. SharedPreferences keys are case-sensitive, so
     * the mixed casing of these key strings has to be kept exactly for stored values to be read
     * back.
     */
    public static void setQuestScopaWon(int wonScopa) {
        editor.putInt("quest_Scopa_Won", wonScopa).commit();
    }

    public static int getQuestScopaWon() {
        return preferences.getInt("quest_Scopa_Won", 0);
    }

    public static void setQuestScopaWonToday(int wonScopatoday) {
        editor.putInt("quest_Scopa_won_today",wonScopatoday ).commit();
    }

    public static int getQuestScopaWonToday() {
        return preferences.getInt("quest_Scopa_won_today", 0);
    }

    public static void setQuestScopaWonClaimToday(int wonScopaClaimToday) {
        editor.putInt("quest_Scopa_won_calim_today",wonScopaClaimToday ).commit();
    }

    public static int getQuestScopaWonClaimToday() {
        return preferences.getInt("quest_Scopa_won_calim_today", 0);
    }

    public static void setQuestScopaWonClaimLife(int wonScopaclaimlife) {
        editor.putInt("quest_Scopa_Won_calim_life",wonScopaclaimlife).commit();
    }

    public static int getQuestScopaWonClaimLife() {
        return preferences.getInt("quest_Scopa_Won_calim_life", 0);
    }


    /**
     * The Scopan counters use keys separate from the Scopa ones above, so the two quests never
     * share progress.
     */
    public static void setQuestScopanWon(int wonScopan) {
        editor.putInt("quest_Scopan_won", wonScopan).commit();
    }

    public static int getQuestScopanWon() {
        return preferences.getInt("quest_Scopan_won", 0);
    }

    public static void setQuestScopanWonToday(int wonScopantoday) {
        editor.putInt("quest_Scopan_Won_today",wonScopantoday ).commit();
    }

    public static int getQuestScopanWonToday() {
        return preferences.getInt("quest_Scopan_Won_today", 0);
    }

    public static void setQuestScopanWonClaimToday(int wonScopanClaimToday) {
        editor.putInt("quest_Scopan_Won_calim_today",wonScopanClaimToday ).commit();
    }

    public static int getQuestScopanWonClaimToday() {
        return preferences.getInt("quest_Scopan_Won_calim_today", 0);
    }

    public static void setQuestScopanWonClaimLife(int wonScopanclaimlife) {
        editor.putInt("quest_Scopan_Won_calim_life",wonScopanclaimlife).commit();
    }

    public static int getQuestScopanWonClaimLife() {
        return preferences.getInt("quest_Scopan_Won_calim_life", 0);
    }

    public static void setQuestWatchVideo(int watchvideo) {
        editor.putInt("quest_watchvideo", watchvideo).commit();
    }

    public static int getQuestWatchVideo() {
        return preferences.getInt("quest_watchvideo", 0);
    }

    public static void setQuestWatchVideoToday(int watchvideotoday) {
        editor.putInt("quest_watchvideo_today",watchvideotoday ).commit();
    }

    public static int getQuestWatchVideoToday() {
        return preferences.getInt("quest_watchvideo_today", 0);
    }

    public static void setQuestVideoClaimToday(int videoClaimToday) {
        editor.putInt("quest_video_calim_today",videoClaimToday ).commit();
    }

    public static int getQuestVideoClaimToday() {
        return preferences.getInt("quest_video_calim_today", 0);
    }

    public static void setQuestVideoClaimLife(int videoclaimlife) {
        editor.putInt("quest_video_calim_life",videoclaimlife).commit();
    }

    public static int getQuestVideoClaimLife() {
        return preferences.getInt("quest_video_calim_life", 0);
    }

    public static int getQuestShare() {
        return preferences.getInt("quest_share", 0);
    }

    public static void setQuestShareToday(int sharetoday) {
        editor.putInt("quest_share_today",sharetoday ).commit();
    }

    public static int getQuestShareToday() {
        return preferences.getInt("quest_share_today", 0);
    }

    public static void setQuestShareClaimToday(int shareclaimtoday) {
        editor.putInt("quest_share_calim_today",shareclaimtoday ).commit();
    }

    public static int getQuestShareClaimToday() {
        return preferences.getInt("quest_share_calim_today", 0);
    }

    public static void setQuestShareClaimLife(int shareclaimlife) {
        editor.putInt("quest_share_calim_life",shareclaimlife).commit();
    }

    public static int getQuestShareClaimLife() {
        return preferences.getInt("quest_share_calim_life", 0);
    }


    /**
     * isAdsOn reads key "Add" with default true, while isAdsRemoved reads key "Ad" with default
     * false; they are separate stored flags, so setting one does not change the other.
     */
    public static boolean isAdsOn() {
        return preferences.getBoolean("Add", true);
    }

    public static void setAdsOn(boolean adsOn) {
        editor.putBoolean("Add", adsOn).commit();
    }


    public static int getExitGameBanner() {
        return preferences.getInt("EXIT_GAME_BANNER", 0);
    }


    public static void setExitGameBanner(int isBanner) {
        // Uses a fresh editor with apply, which updates the in-memory values at once and writes to
        // disk in the background, unlike the commit-based setters.
        preferences.edit().putInt("EXIT_GAME_BANNER", isBanner).apply();
    }


    public static int getVideoChip() {
        int videochip=150;
        // Returns 150 unless an int has been stored under "videochip".
        return preferences.getInt("videochip", videochip);
    }

    public static int getOpenCounter() {
        return preferences.getInt("openCounter", 0);
    }

    public static void setOpenCounter(int count) {
        editor.putInt("openCounter", count).commit();
    }

    public static void setRateUsCounter(int count) {
        editor.putInt("rateUsCounter", count).commit();
    }

    public static boolean isFirstTime() {
        // True until setFirstTime(false) has been stored, so a fresh install or cleared app data
        // reads as a first run.
        return preferences.getBoolean("firsttime", true);
    }

    public static void setFirstTime(boolean firsttime) {
        editor.putBoolean("firsttime", firsttime).commit();
    }

    public static void setRestored(boolean restored) {
        editor.putBoolean("restored", restored).commit();
    }

    public static boolean isRestored() {
        return preferences.getBoolean("restored", false);
    }


    public static boolean isAdsRemoved() {
        return preferences.getBoolean("Ad", false);
    }

    public static void setAdsRemoved(boolean adsRemoved) {
        editor.putBoolean("Ad", adsRemoved).commit();
    }

    public static int getAdsVideoTimer() {
        return preferences.getInt("ads_video_timer", 0);
    }

    public static String getVersion() {
        return preferences.getString("Version", "1.0");
    }

    public static void setVersion(String version) {
        // This setter and the next two open a new editor rather than the shared one and still
        // commit synchronously.
        preferences.edit().putString("Version", version).commit();
    }

    public static void setAdsPer(int ads_per) {
        preferences.edit().putInt("ads_per",ads_per).commit();
    }

    public static  int getAdsPer(){
        return preferences.getInt("ads_per", 100);
    }

    public static void setFdownload(int file_download) {
        preferences.edit().putInt("fdownload",file_download).commit();
    }

    public static  int getFdownload(){
        return preferences.getInt("fdownload", 0);
    }

    @Override
    public void onCreate() {
        // WalletUtils gets the context and InitialSetup is started before super.onCreate runs;
        // preferences and editor are set only afterwards, so the static accessors must not be used
        // within these two calls.
        setApplicationContextSDK();
        launchPOA();
        super.onCreate();
        context=getApplicationContext();
        // Every value in this class lives in the private file "myGame123"; renaming it would leave
        // the stored values behind in the old file.
        preferences = PreferenceManager.this.getSharedPreferences("myGame123", Context.MODE_PRIVATE);
        editor = preferences.edit();
        // Runs last, once context, preferences and editor are set, so code it calls can already
        // use the static accessors.
        initAds();

    }

    protected void initAds() {
        GameConfig.createInstance();
    }

    public void launchPOA() { InitialSetup.startPOA(this, getApplicationContext());
    }

    public void setApplicationContextSDK() { WalletUtils.setContext(getApplicationContext());
    }
}
