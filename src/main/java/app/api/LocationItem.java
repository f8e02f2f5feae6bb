package app.api;

/**
 * One entry of the server's location list (Locations/GetAll): the area name shown to the user and
 * the code stored in the "area" setting.
 */
public class LocationItem {
	public String name;
	public String code;

	public LocationItem() {
	}
}
