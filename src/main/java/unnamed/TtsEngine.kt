package unnamed

import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import lib.page.core.BaseApplication2
import java.util.concurrent.atomic.AtomicInteger

/**
 * Speaks texts with Android's TextToSpeech. A text asked for before the engine is ready is spoken
 * once it is; onDone runs on the main thread when the utterance ends.
 */
class TtsEngine private constructor() : TextToSpeech.OnInitListener {
    private val tts = TextToSpeech(BaseApplication2.getAppContext(), this)
    private var ready = false
    private val pending = ArrayList<() -> Unit>()
    private val callbacks = HashMap<String, () -> Unit>()
    private val ids = AtomicInteger()
    private val main = Handler(Looper.getMainLooper())

    init {
        tts.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String) {}
            override fun onDone(utteranceId: String) = finish(utteranceId)
            @Deprecated("Deprecated in Java")
            override fun onError(utteranceId: String) = finish(utteranceId)
        })
    }

    private fun finish(utteranceId: String) {
        val done = synchronized(callbacks) { callbacks.remove(utteranceId) } ?: return
        main.post { done() }
    }

    override fun onInit(status: Int) {
        ready = status == TextToSpeech.SUCCESS
        if (ready) pending.forEach { it() }
        pending.clear()
    }

    /** queueMode 0 flushes what is being spoken, 1 queues after it (TextToSpeech.QUEUE_FLUSH / QUEUE_ADD). */
    @JvmOverloads
    fun speak(text: String, onDone: (() -> Unit)? = null, queueMode: Int = TextToSpeech.QUEUE_FLUSH) {
        val id = "tts" + ids.incrementAndGet()
        if (onDone != null) synchronized(callbacks) { callbacks[id] = onDone }
        val say = { tts.speak(text, queueMode, null, id); Unit }
        if (ready) say() else pending.add(say)
    }

    fun stop() {
        tts.stop()
    }

    companion object {
        private var instance: TtsEngine? = null

        @JvmStatic
        fun getInstance(): TtsEngine = instance ?: TtsEngine().also { instance = it }
    }
}
