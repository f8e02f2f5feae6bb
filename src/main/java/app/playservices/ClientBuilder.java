/*
 * Builds a Play services client whose kind is chosen by the integer type fixed at construction.
 * The two buildClient overloads differ only in their callback types: the one taking
 * GoogleApiClient callbacks builds types 0, 3, 4 and 5, the one taking the internal callback types
 * builds 1 and 2. A type not matched in the overload being called goes to the superclass. Each
 * case casts the options object to the type it expects, so passing options of another type throws
 * ClassCastException.
 */
package app.playservices;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;
import com.google.android.gms.common.internal.service.zah;
import com.google.android.gms.common.internal.service.zap;
import com.google.android.gms.common.moduleinstall.internal.zaz;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.signin.SignInOptions;
import com.google.android.gms.signin.internal.SignInClientImpl;
import com.google.android.gms.signin.zac;

public final class ClientBuilder extends Api.AbstractClientBuilder {
 /**
  * Selects the client built; the same value must reach the overload that handles it, since the
  * other overload defers to the superclass.
  */
 public final int clientType;
 
 public ClientBuilder(int clientType) {
  this.clientType = clientType;
 }
 
 @Override
 public Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings,
                               Object options, GoogleApiClient.ConnectionCallbacks callbacks,
                               GoogleApiClient.OnConnectionFailedListener listener) {
  switch (clientType) {
   case 0:
    Api.ApiOptions.NoOptions serviceOptions = (Api.ApiOptions.NoOptions) options;
    return new zah(context, looper, clientSettings, callbacks, listener);
   case 3:
    Api.ApiOptions.NoOptions recognitionOptions = (Api.ApiOptions.NoOptions) options;
    // Activity recognition builds default ClientSettings from the context and ignores the passed
    // settings, unlike the location case below, which passes clientSettings through.
    return new zzaz(context, looper, callbacks, listener, "activity_recognition", ClientSettings.createDefault(context));
   case 4:
    Api.ApiOptions.NoOptions locationOptions = (Api.ApiOptions.NoOptions) options;
    return new zzaz(context, looper, callbacks, listener, "locationServices", clientSettings);
   case 5:
    SignInOptions signInOptions = (SignInOptions) options;
    // The sign-in client also gets a bundle derived from the same clientSettings it receives.
    return new SignInClientImpl(context, looper, true, clientSettings, SignInClientImpl.createBundleFromClientSettings(clientSettings), callbacks, listener);
   case 6:
    zac signInApiOptions = (zac) options;
    throw null;
   default:
    return super.buildClient(context, looper, clientSettings, options, callbacks, listener);
  }
 }
 
 @Override
 public Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings,
                               Object options, ConnectionCallbacks callbacks,
                               OnConnectionFailedListener listener) {
  switch (clientType) {
   case 1:
    TelemetryLoggingOptions telemetryOptions = (TelemetryLoggingOptions) options;
    return new zap(context, looper, clientSettings, telemetryOptions, callbacks, listener);
   case 2:
    Api.ApiOptions.NoOptions moduleInstallOptions = (Api.ApiOptions.NoOptions) options;
    return new zaz(context, looper, clientSettings, callbacks, listener);
   default:
    return super.buildClient(context, looper, clientSettings, options, callbacks, listener);
  }
 }
 
}
