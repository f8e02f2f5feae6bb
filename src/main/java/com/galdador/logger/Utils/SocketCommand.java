/*
 * Outgoing command for the push socket. Each instance takes the next ID from a static counter
 * shared by all instances, which connect resets to 0 so numbering restarts at 1. Subclasses can
 * override onComplete to receive the reply.
 */
package com.galdador.logger.Utils;

import java.util.Date;
import java.util.HashMap;

public class SocketCommand extends BaseObject {
    private static final long serialVersionUID = 1L;
    static int runningCommandID = 0;
    public String Command;
    public Date CreatedTime = new Date();
    public HashMap<String, String> Parameters = new HashMap<String, String>();
    public int CommandID;

    public SocketCommand() {
        CommandID = ++runningCommandID;

    }

    public static void resetCommandID() {
        runningCommandID = 0;
    }

    public void onComplete(SocketResult socketResult) {

    }
}
