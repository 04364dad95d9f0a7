/*
 * Runs text-to-speech requests as a started foreground service: each start intent carries text and
 * a locale tag, which go to a SpeechEngineModule that the service owns and listens to. Every
 * request restarts a two-minute idle window, and a delayed check on the main thread stops the
 * service once no request has arrived within it. Engine callbacks come back through
 * SpeechProcessListener, and the only ones acted on show a toast when the requested language
 * cannot be used.
 */
package com.bravolor.mainmodel.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat

import com.bravolor.mainmodel.helper.LanguageManager
import com.bravolor.mainmodel.tts.SpeechEngineModule
import com.bravolor.mainmodel.tts.SpeechProcessListener
import com.bravolor.model.R

import java.util.Locale

class SpeechService : Service(), SpeechProcessListener {


    companion object {
        const val EXTRA_TEXT = "EXTRA_TEXT"
        const val EXTRA_LOCALE = "EXTRA_LOCALE"
        const val DESTROY_SERVICE_DELAY =
            2 * 60000L     // in two minutes, if any new request comes the service keeps alive;
    }

    private var handler: Handler? = null
    /**
     * Built with its own constructor rather than newInstance, so the companion's static
     * stopService and shutdownService do not reach it; onDestroy releases it directly.
     */
    private var speechEngineModule: SpeechEngineModule? = null
    /**
     * Set on every start command and read by the delayed idle checks; a later request moves it
     * forward, so earlier checks find too little elapsed time to stop.
     */
    var lastRequestTime: Long = System.currentTimeMillis()

    override fun onCreate() {
        super.onCreate()
        speechEngineModule = SpeechEngineModule()
        speechEngineModule?.speechProcessListener = this
        handler = Handler(Looper.getMainLooper())
    }


    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    private fun startForeground() {
        val channelId =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel("tts_service", getString(R.string.create_set_dialog_tts))
            } else {
                // If earlier version channel ID is not used
                ""
            }

        val notificationBuilder = NotificationCompat.Builder(applicationContext, channelId)
        val notification: Notification =
            notificationBuilder.setOngoing(true)
                .setSmallIcon(R.drawable.ic_notification)
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setContentTitle(getString(R.string.create_set_dialog_tts))
                .setCategory(Notification.CATEGORY_SERVICE)
                .build()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
            startForeground(101, notification)
        else
            startForeground(
                101,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
            )
    }


    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(channelId: String, channelName: String): String {
        val chan = NotificationChannel(
            channelId,
            channelName,
            NotificationManager.IMPORTANCE_NONE
        )
        chan.lightColor = Color.BLUE
        chan.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        val manager =
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        manager.createNotificationChannel(chan)
        return channelId
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        lastRequestTime = System.currentTimeMillis()
        // Missing extras become empty strings, so the engine is still asked to speak, and an empty
        // locale reaches it as its lookup key.
        val text = intent?.getStringExtra(EXTRA_TEXT) ?: ""
        val locale = intent?.getStringExtra(EXTRA_LOCALE) ?: ""

        speechEngineModule?.speak(applicationContext, text, locale)

        // Each request posts its own check 122 s later, the 120 s delay plus 2 s. For example,
        // with requests at 0 s and 60 s, the first check runs at 122 s, sees 62 s since the last
        // request and keeps the service. The second runs at 182 s, sees 122 s and stops it.
        handler?.postDelayed({
            if (System.currentTimeMillis() - lastRequestTime > DESTROY_SERVICE_DELAY) {
                stopSelf()
            }
        }, DESTROY_SERVICE_DELAY + 2000)
        startForeground()

        return START_NOT_STICKY
    }

    override fun onDestroy() {
        // A null token removes every pending idle check, so none can call stopSelf after
        // destruction.
        handler?.removeCallbacksAndMessages(null)
        speechEngineModule?.stopService()
        speechEngineModule?.shutdownService()
        super.onDestroy()
    }

    override fun onInit(status: Int, locale: String?) {
        // The status is either the engine's init result or a language check result; LANG_AVAILABLE
        // and SUCCESS are both 0, so only an init error, missing data or an unsupported language
        // reach the toast.
        if (status != TextToSpeech.SUCCESS) {
            val splitLang = locale?.split("-")
            val code = splitLang?.get(0)
            // Only the part before the first hyphen is named, shown in the app's current language;
            // for example "es-ES" gives "es", which an English app locale shows as Spanish.
            val name = Locale(code).getDisplayLanguage(LanguageManager.getCurrentLocale(applicationContext))
                ?: locale
            Toast.makeText(
                applicationContext,
                applicationContext.resources.getString(
                    R.string.activity_tts_not_supported_for_language,
                    name
                ),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onSpeakingStart(utteranceId: String?) {
    }

    override fun onStart(utteranceId: String?) {

    }

    override fun onAvailable(available: Boolean, locale: String?) {
        // Reached on each request for a locale whose engine is already marked unavailable, so the
        // toast repeats every time that locale is asked for.
        if (!available) {
            val splitLang = locale?.split("-")
            val code = splitLang?.get(0)
            val name = Locale(code).getDisplayLanguage(LanguageManager.getCurrentLocale(applicationContext))
                ?: locale
            Toast.makeText(
                applicationContext,
                applicationContext.resources.getString(
                    R.string.activity_tts_not_supported_for_language,
                    name
                ),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onCompleted(utteranceId: String?) {
    }

    override fun onError(utteranceId: String?) {

    }

    override fun onError(utteranceId: String?, errorCode: Int) {

    }

}
