package app.sslext;

import app.constraints.AlgorithmPolicy;

/** The SSL parameters of a connection, with the algorithm policy in force. */
public class ExtendedParameters {
	public AlgorithmPolicy algorithmPolicy;
	public String[] protocols;
	public String[] cipherSuites;
}
