package app.jsse;

import javax.net.ssl.SSLParameters;

import app.sslext.ExtendedParameters;

/** Converts SSL parameters to the extended form. */
public final class ParameterConverter {
	private ParameterConverter() {
	}

	public static ExtendedParameters fromSslParameters(SSLParameters parameters) {
		ExtendedParameters result = new ExtendedParameters();
		result.protocols = parameters.getProtocols();
		result.cipherSuites = parameters.getCipherSuites();
		result.algorithmPolicy = ConstraintsAdapter.DEFAULT;
		return result;
	}

	/** A copy of the engine's own parameters. */
	public static ExtendedParameters fromInternal(Object parameters) {
		ExtendedParameters source = (ExtendedParameters) parameters;
		ExtendedParameters result = new ExtendedParameters();
		result.protocols = source.protocols;
		result.cipherSuites = source.cipherSuites;
		result.algorithmPolicy = source.algorithmPolicy;
		return result;
	}
}
