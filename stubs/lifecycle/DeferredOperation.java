// Stand-in for Google Play services' DeferredLifecycleHelper operation (dynamic.zah), R8-renamed
// in the app as lifecycle.DeferredOperation: a lifecycle call queued until the delegate exists.
package lifecycle;

public interface DeferredOperation {
	void run();
}
