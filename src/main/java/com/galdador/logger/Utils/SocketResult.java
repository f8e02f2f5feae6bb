/*
 * Reply to a command, matched by CommandID. Results nests per-handler replies, and the constructor
 * creates that list so callers can add to it directly.
 */
package com.galdador.logger.Utils;

import java.util.ArrayList;
import java.util.List;

public class SocketResult extends BaseObject {
    public SocketResult() {
        Results = new ArrayList<SocketResult>();
    }

    /**
     * 其他Object為了要透過Socket傳送
     * (透過Utils.fromJson)
     */
    private static final long serialVersionUID = -8476360954446661359L;
    public String message;
    public Boolean success;
    public List<SocketResult> Results;
    public String ProcessorName;
    public int CommandID;


}
