package com.libs.dataBase;

import java.util.ArrayList;

/**
 * The push messages of one server poll (PushMsg/GetNewPushMessage), one per message ID, in the
 * order they first appeared.
 */
public final class PushMessageList extends ArrayList<PushMessage> {
}
