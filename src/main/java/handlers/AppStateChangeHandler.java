package handlers;

/**
 * Told by Utils.setIsApplicationBackground when the app goes to the background or comes back.
 */
public interface AppStateChangeHandler {
	void onAppStateChanged(Class<?> source, Boolean isBackground, Object extra1, Object extra2);
}
