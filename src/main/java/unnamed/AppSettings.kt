/*
 * Holds the app's user settings as a singleton. Its properties are loaded from the settings
 * database when the object is first initialised, top to bottom in declaration order, and are then
 * served from memory. Each setter writes the new value through the settings DAO before updating
 * its cached field. The Int getters are the only ones that query storage again, and only when
 * their cached value is 0. Missing keys fall back to an empty string or false through
 * getSettingString and getSettingBoolean. Helpers for screen state, the backup database file and a
 * Drive client sit alongside the settings.
 */
package unnamed

import android.content.Context
import android.hardware.display.DisplayManager
import android.os.Build
import android.os.PowerManager
import android.text.TextUtils
import android.view.Display

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.api.client.extensions.android.http.AndroidHttp
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive


import lib.page.core.BaseApplication2
import lib.wordbit.setting.SettingsConstants

object AppSettings {

    /**
     * The application's settings database; initializers and setters all read and write through it.
     */
    private val settingsDatabase
        get() = SettingsDatabase.getInstance()

    /** 학습모드 */
    var studyMode: String = getSettingString("key_study_mode")
        set(value) {
            // The database write comes first, so if upsert throws, the cached field keeps its old
            // value; every setter in this object follows the same order.
            settingsDatabase.dao.upsert("key_study_mode", value)
            field = value
        }

    var themeType: String = getSettingString("key_theme_type")
        set(value) {
            settingsDatabase.dao.upsert("key_theme_type", value)
            field = value
        }

    /** 사용자 마크 */
    var userMarks: Boolean = getSettingBoolean("key_user_marks")
        set(userMarks) {
            settingsDatabase.dao.upsertBoolean("key_user_marks", userMarks)
            field = userMarks
        }

    /** 테스트 단어 출력 순서 */
    var displayOrder: String = getSettingString("key_display_order")
        set(value) {
            settingsDatabase.dao.upsert("key_display_order", value)
            field = value
        }

    /** OK 버튼 다음체크 */
    var okButtonNext: Boolean = getSettingBoolean("key_ok_button_next")
        set(okButtonNext) {
            settingsDatabase.dao.upsertBoolean("key_ok_button_next", okButtonNext)
            field = okButtonNext
        }

    /** 버튼 스왑 */
    var buttonSwap: Boolean = getSettingBoolean("key_button_swap")
        set(buttonSwap) {
            settingsDatabase.dao.upsertBoolean("key_button_swap", buttonSwap)
            field = buttonSwap
        }

    var voiceType: String = getSettingString("key_voice_type")
        set(value) {
            settingsDatabase.dao.upsert("key_voice_type", value)
            field = value
        }

    var choiceTts: String = getSettingString("key_choice_tts")
        set(value) {
            settingsDatabase.dao.upsert("key_choice_tts", value)
            field = value
        }

    /**
     * This property has no custom setter: setAutoTts persists it and updates it, and
     * isAutoTtsEnabled is the only place it is read.
     */
    private var autoTts: Boolean = getSettingBoolean("key_auto_tts")

    init {
        // 강세 표시 설정을 조회한다 (값은 사용하지 않음)
        getSettingString("key_stress_mark")
    }

    var stressMarkSyllable: String = getSettingString("key_stress_mark_n_syllabale")
        get() {
            // An empty stored value is replaced by "only_press" in memory only; nothing is written
            // back, so storage stays empty until the setter is used.
            if (TextUtils.isEmpty(field)) {
                field = "only_press"
            }
            return field
        }
        set(value) {
            settingsDatabase.dao.upsert("key_stress_mark_n_syllabale", value)
            field = value
        }

    /** 비어 있으면 입력 환경에 따라 기본값을 정한다. */
    var wordSign: String = getSettingString("key_word_sign")
        get() {
            // This uses the same in-memory-only default as stressMarkSyllable, but the default
            // depends on the device: "always" if either InputCapability check returns true,
            // otherwise "only_press".
            if (TextUtils.isEmpty(field)) {
                field = if (InputCapability.prefersAlwaysSign() || InputCapability.requiresAlwaysSign()) "always" else "only_press"
            }
            return field
        }
        set(value) {
            settingsDatabase.dao.upsert("key_word_sign", value)
            field = value
        }

    /**
     * This is the raw string behind offApp, and the offApp getter parses it again on every read.
     */
    private var offAppTime: String = getSettingString("key_off_app")

    /**
     * 다른 알람 재생시 미출력 활성화 상태를 가져온다.
     *
     * @return boolean
     */
    var offForAlarm: Boolean = getSettingBoolean("key_off_for_alarm")
        set(offForAlarm) {
            settingsDatabase.dao.upsertBoolean("key_off_for_alarm", offForAlarm)
            field = offForAlarm
        }

    /**
     * 다른 알람 재생시 미출력 활성화 시간 간격을 가져온다.
     *
     * @return String
     */
    var offForAlarmTimeInterval: String = getSettingString("key_off_for_alarm_time_interval")
        /**
         * Only setOffForAlarmTimeInterval assigns this, so the cached value and the stored
         * "start~end" string change together.
         */
        private set

    /**
     * 핀모드 사용유무
     *
     * 사용중=true 미사용중=false
     */
    var usePin: Boolean = getSettingBoolean("key_use_pin")
        set(usePin) {
            settingsDatabase.dao.upsertBoolean("key_use_pin", usePin)
            field = usePin
        }

    /**
     * 핀번호를 가져온다.
     *
     * @return String
     */
    var pincode: String = getSettingString("Key_pincode")
        set(value) {
            settingsDatabase.dao.upsert("Key_pincode", value)
            field = value
        }

    /** 테스트중 글자 표시 기본 설정값 (단어) */
    var vocbWord: Int = getSettingString("key_vocb_word").toInt()
        get() {
            // A cached 0 makes the getter query the row for this key again and parse its value
            // column, so a stored "0" causes a query on every read. The other Int settings below
            // use the same pattern.
            if (field == 0) {
                val cursor = settingsDatabase.dao.query("key_vocb_word")
                cursor.moveToFirst()
                field = cursor.getString(cursor.getColumnIndex(SettingsDao.SettingTb.value)).toInt()
                cursor.close()
            }
            return field
        }
        set(vocbWord) {
            // The value is stored as a decimal string, e.g. 18 becomes "18", which is what the
            // initializer and the getter parse back.
            settingsDatabase.dao.upsert("key_vocb_word", vocbWord.toString())
            field = vocbWord
        }

    var vocbPronounce: Int = getSettingString("key_vocb_pronunce").toInt()
        get() {
            if (field == 0) {
                val cursor = settingsDatabase.dao.query("key_vocb_pronunce")
                cursor.moveToFirst()
                field = cursor.getString(cursor.getColumnIndex(SettingsDao.SettingTb.value)).toInt()
                cursor.close()
            }
            return field
        }
        set(vocbPronounce) {
            settingsDatabase.dao.upsert("key_vocb_pronunce", vocbPronounce.toString())
            field = vocbPronounce
        }

    /** 테스트중 글자 표시 기본 설정값 (뜻) */
    var vocbDefine: Int = getSettingString("key_vocb_define").toInt()
        get() {
            if (field == 0) {
                val cursor = settingsDatabase.dao.query("key_vocb_define")
                cursor.moveToFirst()
                field = cursor.getString(cursor.getColumnIndex(SettingsDao.SettingTb.value)).toInt()
                cursor.close()
            }
            return field
        }
        set(vocbDefine) {
            settingsDatabase.dao.upsert("key_vocb_define", vocbDefine.toString())
            field = vocbDefine
        }

    var vocbExample: Int = getSettingString("key_vocb_example").toInt()
        get() {
            if (field == 0) {
                val cursor = settingsDatabase.dao.query("key_vocb_example")
                cursor.moveToFirst()
                field = cursor.getString(cursor.getColumnIndex(SettingsDao.SettingTb.value)).toInt()
                cursor.close()
            }
            return field
        }
        set(vocbExample) {
            settingsDatabase.dao.upsert("key_vocb_example", vocbExample.toString())
            field = vocbExample
        }

    /** Text size of the example rows, in sp. */
    val fontSize: Float
        get() = vocbExample.toFloat()

    var phraseSentence: Int = getSettingString("key_phrase_sentence").toInt()
        get() {
            if (field == 0) {
                val cursor = settingsDatabase.dao.query("key_phrase_sentence")
                cursor.moveToFirst()
                field = cursor.getString(cursor.getColumnIndex(SettingsDao.SettingTb.value)).toInt()
                cursor.close()
            }
            return field
        }
        set(phraseSentence) {
            settingsDatabase.dao.upsert("key_phrase_sentence", phraseSentence.toString())
            field = phraseSentence
        }

    var phraseMean: Int = getSettingString("key_phrase_mean").toInt()
        get() {
            if (field == 0) {
                val cursor = settingsDatabase.dao.query("key_phrase_mean")
                cursor.moveToFirst()
                field = cursor.getString(cursor.getColumnIndex(SettingsDao.SettingTb.value)).toInt()
                cursor.close()
            }
            return field
        }
        set(phraseMean) {
            settingsDatabase.dao.upsert("key_phrase_mean", phraseMean.toString())
            field = phraseMean
        }

    var phraseDetail: Int = getSettingString("key_phrase_detail").toInt()
        get() {
            if (field == 0) {
                val cursor = settingsDatabase.dao.query("key_phrase_detail")
                cursor.moveToFirst()
                field = cursor.getString(cursor.getColumnIndex(SettingsDao.SettingTb.value)).toInt()
                cursor.close()
            }
            return field
        }
        set(phraseDetail) {
            settingsDatabase.dao.upsert("key_phrase_detail", phraseDetail.toString())
            field = phraseDetail
        }

    var offApp: Long
        /**
         * 백그라운드 시간을 가져온다.
         *
         * @return long
         */
        get() = java.lang.Long.parseLong(offAppTime)
        /**
         * 백그라운드 재생시간을 저장한다.
         *
         * @param offApp
         */
        set(offApp) {
            // Setting 1800 stores "1800" both in the database and in offAppTime; the getter then
            // parses it back to 1800L.
            settingsDatabase.dao.upsert("key_off_app", offApp.toString())
            offAppTime = offApp.toString()
        }

    /** 화면이 켜져 있고 사용자와 상호작용 중인지 확인한다. */
    val isAutoTtsEnabled: Boolean
        get() {
            // Both the SettingsConstants.USE_AUTO_TTS flag and a live isScreenOn check must pass
            // before the stored autoTts choice is returned; if either fails, the result is false.
            if (SettingsConstants.USE_AUTO_TTS) {
                if (isScreenOn(BaseApplication2.getAppContext())) {
                    return autoTts
                }
            }
            return false
        }

    /** choiceTts가 웹 tts 인가 **/
    val isChoiceTtsWeb: Boolean
        get() = choiceTts.contentEquals("web")

    /**
     * This is an exact match only: any other value, including an empty setting, counts as not
     * random.
     */
    val isDisplayOrderRandom: Boolean
        get() = displayOrder.contentEquals("random")

    /** 이전 abc 순서 플래그가 남아 있으면 alphabet 순서로 옮긴다. */
    val isDisplayOrderAlphabet: Boolean
        get() {
            // The old flag is cleared before migrating, so later calls find it false and skip this
            // step. Assigning displayOrder goes through its setter, so "alphabet" is also
            // persisted.
            if (MemoryStore.getBoolean("setting_is_word_position_abc", false)) {
                MemoryStore.setBoolean("setting_is_word_position_abc", false)
                displayOrder = "alphabet"
            }
            return displayOrder.contentEquals("alphabet")
        }

    /**
     * 자동발음
     *
     * @param autoTts
     */
    fun setAutoTts(autoTts: Boolean) {
        settingsDatabase.dao.upsertBoolean("key_auto_tts", autoTts)
        // The property is qualified with AppSettings because the parameter shadows the private
        // property of the same name.
        AppSettings.autoTts = autoTts
    }

    /**
     * 다른 알람 재생시 미출력 활성화 시간 간격을 "00:00~22:22"형태로 저장한다.
     *
     * @param start
     * @param end
     */
    fun setOffForAlarmTimeInterval(start: String, end: String) {
        val sb = StringBuffer()
        sb.append(start)
        sb.append("~")
        sb.append(end)
        settingsDatabase.dao.upsert("key_off_for_alarm_time_interval", sb.toString())
        // For example, start "07:00" and end "09:30" give "07:00~09:30"; the separator is added
        // even when either part is empty.
        offForAlarmTimeInterval = sb.toString()
    }

    fun isScreenOn(context: Context): Boolean {
        // On API 20 and up, the screen counts as on when at least one display is in a state other
        // than STATE_OFF and the device is interactive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            val displayManager = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            var screenOn = false
            // The loop does not stop early; a single display that is not off is enough to set
            // screenOn.
            for (display in displayManager.displays) {
                if (display.state != Display.STATE_OFF) {
                    screenOn = true
                }
            }
            return screenOn && powerManager.isInteractive
        }
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        // isInteractive only exists from API 20.
        return powerManager.isScreenOn
    }

    fun deleteBackupDatabase() {
        // The file name comes from the configured database name, e.g. "words" gives
        // "words_backup.wb" in the app's database directory.
        val backupDbName = "${ActivityStack.getAppConfig().getDatabaseName()}_backup.wb"
        val dbFile = BaseApplication2.getAppContext().getDatabasePath(backupDbName)
        // Deleting only when the file exists means the call does nothing when there is no backup.
        if (dbFile.exists())
            dbFile.delete()
    }

    /**
     * 빠른 설정 항목의 값을 가져온다.
     *
     * @param key
     * @return TRUE or FALSE
     */
    fun getSettingBoolean(key: String): Boolean {
        val cursor = settingsDatabase.dao.queryBoolean(key)
        // A key with no row reads as false, the same as a stored 0; any positive boolValue reads
        // as true.
        if (cursor.count > 0) {
            cursor.moveToFirst()
            val result = cursor.getInt(cursor.getColumnIndex(SettingsDao.SettingTb.boolValue))
            cursor.close()
            if (result > 0)
                return true
            return false
        }
        cursor.close()
        return false
    }

    /** 설정 값을 문자열로 가져온다. 없으면 빈 문자열. */
    fun getSettingString(key: String): String {
        val cursor = settingsDatabase.dao.query(key)
        // Only the first row's value column is read, and the cursor is closed on both paths.
        if (cursor.count > 0) {
            cursor.moveToFirst()
            val value: String = cursor.getString(cursor.getColumnIndex(SettingsDao.SettingTb.value))
            cursor.close()
            return value
        }
        cursor.close()
        return ""
    }

    /** 구글 드라이브 서비스를 가져온다. 로그인된 계정이 없으면 null. */
    fun getDriveService(context: Context): DriveService? {
        val lastSignedInAccount = GoogleSignIn.getLastSignedInAccount(context)
        // With no previously signed-in account, no credential can be bound, so the method returns
        // null before building anything.
        lastSignedInAccount ?: return null
        // The credential is limited to the Drive file scope and is bound to the signed-in account
        // before the Drive client is built.
        val credential = GoogleAccountCredential.usingOAuth2(
            context,
            listOf("https://www.googleapis.com/auth/drive.file")
        )
        credential.selectedAccount = lastSignedInAccount.account

        val googleDriveService = Drive.Builder(
            AndroidHttp.newCompatibleTransport(),
            GsonFactory(),
            credential
        )
            .setApplicationName("Drive API Migration")
            // Unset, the real Drive address; the local Drive stand-in (stubs/server) sets its own.
            .setRootUrl(System.getProperty("wordbit.driveServer", Drive.DEFAULT_ROOT_URL))
            .build()
        // The caller receives a DriveService that wraps the built Drive client together with the
        // context.
        return DriveService(context, googleDriveService)
    }

    fun isGoogleSignedIn(context: Context): Boolean {
        // This uses the same check that getDriveService guards on, so true here means that call
        // gets past its null return at that moment.
        return GoogleSignIn.getLastSignedInAccount(context) != null
    }
}
