/*
 * Runs one call on the service client and reports its outcome as a Status. doExecute hands the
 * service a StatusCallback wrapping this method, and a failure yields the failure Status itself.
 */
package app.playservices;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.internal.service.zah;
import com.google.android.gms.common.internal.service.zal;

public final class ServiceApiMethod extends BaseImplementation.ApiMethodImpl {
 
 public ServiceApiMethod(Api api, GoogleApiClient client) {
  super(api, client);
 }
 
 @Override
 public final Result createFailedResult(Status status) {
  // Status is itself a Result, so the failure status serves directly as the result.
  return status;
 }
 
 /**
  * Expects the client to be a zah whose service is a zal; any other client or service makes a cast
  * throw ClassCastException.
  */
 @Override
 public final void doExecute(Api.AnyClient anyClient) throws android.os.RemoteException {
  ((zal) ((zah) anyClient).getService()).zae(new StatusCallback(this));
 }
 
}
