package b8;

import java.util.ArrayList;

/** Parse error list (jsoup ParseErrorList); the app keeps no errors. */
public final class c0_2 extends ArrayList<String> {
}
