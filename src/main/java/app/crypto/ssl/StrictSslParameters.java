/*
 * SSLParameters subclass that adds nothing, so it behaves exactly like SSLParameters.
 */
package app.crypto.ssl;

import javax.net.ssl.SSLParameters;

public final class StrictSslParameters extends SSLParameters {}
