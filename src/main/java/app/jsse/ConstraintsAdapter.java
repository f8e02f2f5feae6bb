package app.jsse;

import app.constraints.AlgorithmPolicy;

/** Algorithm constraints: a policy, optionally narrowed to the signature algorithms of a session. */
public class ConstraintsAdapter implements AlgorithmPolicy {
	public static final ConstraintsAdapter DEFAULT = new ConstraintsAdapter(null, true);

	public final AlgorithmPolicy policy;
	public final String[] supportedSignatureAlgorithms;
	public final boolean enableX509Constraints;

	public ConstraintsAdapter(AlgorithmPolicy policy, String[] supportedSignatureAlgorithms) {
		this.policy = policy;
		this.supportedSignatureAlgorithms = supportedSignatureAlgorithms;
		this.enableX509Constraints = false;
	}

	public ConstraintsAdapter(AlgorithmPolicy policy, boolean enableX509Constraints) {
		this.policy = policy;
		this.supportedSignatureAlgorithms = null;
		this.enableX509Constraints = enableX509Constraints;
	}
}
