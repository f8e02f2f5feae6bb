package app.tasks;

/**
 * Queues a section tile for background loading of its latest content: the tile shows its
 * progress bar and goes into BackgroundTaskRegistry, which the UiTaskRunner(6) pump works off
 * two at a time (the same steps OneMan.onResume takes for each tile).
 */
public final class DialogCallback {

	public static void loadSection(SectionView section) {
		section.showProgress();
		BackgroundTaskRegistry.register(section);
	}
}
