package listener;

/**
 * A background job run by BackgroundWorker every cycle (the name is a leftover of the
 * recovery). excute() returns true while the job stays valid.
 */
public interface SeekBarListener {
	boolean excute();
}
