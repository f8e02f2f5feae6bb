package security;

/**
 * The security context a TLS client draws its key material from (Bouncy Castle JSSE
 * ContextData, R8-renamed); jsse.EmptyContext.INSTANCE stands for none.
 */
public interface SecurityContext {
}
