/*
 * Receives an integer status code from the service, wraps it in a Status and sets it as the result
 * of the holder given at construction, such as a ServiceApiMethod.
 */
package app.playservices;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.internal.service.zaa;

public final class StatusCallback extends zaa {
 public final BaseImplementation.ResultHolder resultHolder;
 
 public StatusCallback(BaseImplementation.ResultHolder resultHolder) {
  this.resultHolder = resultHolder;
 }
 
 @Override
 public final void zab(int i) {
  Status status = new Status(i);
  resultHolder.setResult(status);
 }
}
