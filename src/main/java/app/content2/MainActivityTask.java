package app.content2;

public final class MainActivityTask implements Runnable {

    // 0 reports the start of speech, any other value reports that speech finished
    public final int action;
    public final SpeechProgressListener owner;

    public MainActivityTask(SpeechProgressListener pOwner, int pAction) {
        action = pAction;
        owner = pOwner;
    }

    @Override
    public final void run() {
        // Calls go through the listener to reach its fragment.
        if (action == 0) {
            this.owner.owner.onSpeechStart();
        }
        else {
            this.owner.owner.onFragmentIdle();
        }
    }

}
