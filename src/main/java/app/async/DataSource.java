package app.async;

/**
 * Something that delivers data in chunks (a file or a stream being read).
 */
public interface DataSource {
}
