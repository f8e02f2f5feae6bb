package b8;

/** Insertion mode of the HTML tree builder (jsoup HtmlTreeBuilderState); parsing starts in Initial. */
public enum a0_2 {
	Initial
}
