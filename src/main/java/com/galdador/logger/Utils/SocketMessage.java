/*
 * Envelope serialised as JSON for the socket, carrying a command, a result or both.
 */
package com.galdador.logger.Utils;

public class SocketMessage extends BaseObject {
    /**
     * 其他Object為了要透過Socket傳送
     * (透過Utils.fromJson)
     */
    private static final long serialVersionUID = 812336333788521343L;
    public SocketCommand Command;
    public SocketResult Result;
}
