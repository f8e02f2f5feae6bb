package models;

/**
 * One "friend action" shown in the KeyContent / KeyMap banner: a friend (name) added a section
 * (description); contentId is the content that opening the banner shows.
 */
public class ContentItem {
	public String name;
	public String description;
	public String contentId;

	public ContentItem() {
	}

	public ContentItem(String name, String description, String contentId) {
		this.name = name;
		this.description = description;
		this.contentId = contentId;
	}
}
