/*
 * Abstract SSLSocket subclass that adds no members of its own.
 */
package app.crypto.ssl;

import javax.net.ssl.SSLSocket;

public abstract class SslSocketBase extends SSLSocket {}
