package app.http;

/** The client-side record of one request, handed back to its callback when it completes. */
public class ListItem {
}
