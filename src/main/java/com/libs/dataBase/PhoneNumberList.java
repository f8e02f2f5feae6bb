/*
 * Concrete ArrayList type that ROContent.getPhoneNumberList parses the phone-number JSON into.
 */
package com.libs.dataBase;

import java.util.ArrayList;

public final class PhoneNumberList extends ArrayList {
}
