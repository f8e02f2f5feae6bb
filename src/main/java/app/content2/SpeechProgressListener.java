/*
 * Receives text-to-speech progress callbacks for a BaseSpeechFragment and forwards them, posting
 * each notification to the main looper through a new Handler because the speech engine may call it
 * on another thread.
 */
package app.content2;

import android.os.Handler;
import android.os.Looper;
import android.speech.tts.UtteranceProgressListener;

import app.contents.ListClickTask;

public final class SpeechProgressListener extends UtteranceProgressListener {

    public final BaseSpeechFragment owner;

    public SpeechProgressListener(BaseSpeechFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onDone(String utteranceId) {
        // Continue with the queued utterances, or notify the fragment on the main thread when done
        if (owner.speechQueue.size() > 0) {
            // Keeps speaking while the fragment's speechQueue is non-empty, so only an empty queue
            // leads to the finished notification.
            owner.speakQueue(owner.speechQueue);
        } else {
            new Handler(Looper.getMainLooper()).post(new MainActivityTask(this, 1));
        }
    }

    @Override
    public final void onError(String utteranceId) {
        new Handler(Looper.getMainLooper()).post(new ListClickTask(9, this, utteranceId, false));
    }

    @Override
    public final void onStart(String utteranceId) {
        new Handler(Looper.getMainLooper()).post(new MainActivityTask(this, 0));
    }

}
