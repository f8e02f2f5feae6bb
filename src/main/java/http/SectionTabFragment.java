package http;

/** Marker of objects the HTTP client may hold as its callback source. */
public interface SectionTabFragment {
}
