package http;

import java.util.ArrayList;
import java.util.List;

/** HTTP header lines in arrival order, looked up by name without case. */
public class Headers {
	private final List<String[]> lines = new ArrayList<>();

	/** Adds one "Name: value" line; a line without a colon is ignored. */
	public Headers addLine(String line) {
		int colon = line.indexOf(':');
		if (colon > 0) {
			lines.add(new String[]{line.substring(0, colon).trim(), line.substring(colon + 1).trim()});
		}
		return this;
	}

	public String get(String name) {
		for (String[] line : lines) {
			if (line[0].equalsIgnoreCase(name)) {
				return line[1];
			}
		}
		return null;
	}
}
