package com.google.firebase.crashlytics.buildtools.reloc.com.google.common.util.concurrent;

import java.security.AlgorithmParameters;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

import org.bouncycastle.tls.HashAlgorithm;
import org.bouncycastle.tls.SignatureAlgorithm;

/**
 * The app's bucket of small static helpers that several holders share.
 */
public final class k2_2 {
	private static final Logger TASK_LOG = Logger.getLogger("app.scheduler.TaskRunner");

	private k2_2() {
	}

	/** Columns of the articles table (alias a) that the article list queries select. */
	public static String v() {
		return "a.*";
	}

	/** Logs one step of a queued task: queue, padded message, task. */
	public static void b(Object queued, Object record, String message) {
		TASK_LOG.fine(record + " " + String.format("%-22s", message) + ": " + queued);
	}

	/** Formats a duration in nanoseconds as a fixed-width string in s, ms or µs. */
	public static String o(long nanos) {
		String text;
		if (nanos <= -999500000L) {
			text = ((nanos - 500000000L) / 1000000000L) + " s ";
		} else if (nanos <= -999500L) {
			text = ((nanos - 500000L) / 1000000L) + " ms";
		} else if (nanos <= 0L) {
			text = ((nanos - 500L) / 1000L) + " µs";
		} else if (nanos < 999500L) {
			text = ((nanos + 500L) / 1000L) + " µs";
		} else if (nanos < 999500000L) {
			text = ((nanos + 500000L) / 1000000L) + " ms";
		} else {
			text = ((nanos + 500000000L) / 1000000000L) + " s ";
		}
		return String.format("%6s", text);
	}

	/** A one-element list. */
	public static <T> List<T> C(T element) {
		return Collections.singletonList(element);
	}

	/** The JCA name of the signature a TLS SignatureAndHashAlgorithm pair stands for. */
	public static String u(app.tls.HashAndSignature algorithm) {
		String hash = HashAlgorithm.getName(algorithm.hash).toUpperCase(java.util.Locale.ROOT);
		String signature;
		switch (algorithm.signature) {
		case SignatureAlgorithm.rsa:
			signature = "RSA";
			break;
		case SignatureAlgorithm.dsa:
			signature = "DSA";
			break;
		case SignatureAlgorithm.ecdsa:
			signature = "ECDSA";
			break;
		default:
			throw new IllegalArgumentException("unsupported signature algorithm: " + algorithm);
		}
		return hash + "WITH" + signature;
	}

	/** The explicit parameters of a named curve from the provider, or null when it cannot give them. */
	public static ECParameterSpec t(crypto.CryptoContext context, ECGenParameterSpec spec) {
		try {
			AlgorithmParameters parameters = context.helper.createAlgorithmParameters("EC");
			parameters.init(spec);
			ECParameterSpec result = parameters.getParameterSpec(ECParameterSpec.class);
			return result;
		} catch (Exception e) {
			return null;
		}
	}
}
