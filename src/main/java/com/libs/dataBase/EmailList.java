/*
 * Concrete ArrayList type that ROContent.getEmailsList parses the email JSON into.
 */
package com.libs.dataBase;

import java.util.ArrayList;

public final class EmailList extends ArrayList {
}
