/*
 * Search screen that inherits all behaviour, except that bindItemView checks for this type and
 * shows plain titles without keyword highlighting.
 */
package app.reader;

public class SearchResultFragment extends SearchFragment { }
