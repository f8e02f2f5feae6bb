package app.futures;

/** Completion of a load: the error, or the result (ContentTask, ListClickTask kind 12). */
public interface ContentCallback {
	boolean setComplete(Exception e, Object result, Object extra);
}
