package app.frames;

/** A resource found by name: the Resources that hold it and its id. */
public class DecodedFrame {
	public Object resources;
	public int resourceId;
}
