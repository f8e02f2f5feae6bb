package model;

/** A signature value together with the hash/signature algorithm pair it was made with (may be null). */
public class SignedData {
	public final Object algorithm;
	public final Object signature;

	public SignedData(Object algorithm, Object signature) {
		this.algorithm = algorithm;
		this.signature = signature;
	}
}
