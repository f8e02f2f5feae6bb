package util;

/** Sizes read buffers: the last round's need, clamped to [minAlloc, maxAlloc]. */
public class Allocator {
	public int currentAlloc;
	public int minAlloc = 4096;
	public int maxAlloc = 262144;
}
