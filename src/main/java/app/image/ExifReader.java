package app.image;

/** Reads the EXIF orientation of a JPEG header and gives the clockwise rotation it asks for. */
public final class ExifReader {
	private ExifReader() {
	}

	/**
	 * The rotation (0, 90, 180 or 270) for the JPEG whose first bytes are jpeg[offset..offset+length);
	 * 0 when there is no EXIF orientation.
	 */
	public static int getRotation(int offset, int length, byte[] jpeg) {
		if (jpeg == null || length <= 0) {
			return 0;
		}
		int end = Math.min(offset + length, jpeg.length);
		int pos = offset;
		int exifLength = 0;
		// Walk the JPEG markers up to the APP1 (EXIF) segment.
		while (pos + 3 < end && (jpeg[pos] & 0xFF) == 0xFF) {
			int marker = jpeg[pos] & 0xFF;
			if (marker == 0xFF) {
				int code = jpeg[pos + 1] & 0xFF;
				if (code == 0xFF) {
					pos++;
					continue;
				}
				pos += 2;
				if (code == 0xD8 || code == 0x01) {
					continue;
				}
				if (code == 0xD9 || code == 0xDA) {
					return 0;
				}
				int segment = pack(jpeg, pos, 2, false);
				if (segment < 2 || pos + segment > end) {
					return 0;
				}
				if (code == 0xE1 && segment >= 8 && pack(jpeg, pos + 2, 4, false) == 0x45786966 && pack(jpeg, pos + 6, 2, false) == 0) {
					pos += 8;
					exifLength = segment - 8;
					break;
				}
				pos += segment;
			}
		}
		if (exifLength <= 8) {
			return 0;
		}
		int tiff = pos;
		int order = pack(jpeg, tiff, 4, false);
		boolean little;
		if (order == 0x49492A00) {
			little = true;
		} else if (order == 0x4D4D002A) {
			little = false;
		} else {
			return 0;
		}
		int ifd = pack(jpeg, tiff + 4, 4, little) + 2;
		if (ifd < 10 || ifd > exifLength) {
			return 0;
		}
		int entry = tiff + ifd;
		int count = pack(jpeg, entry - 2, 2, little);
		for (; count > 0 && entry + 12 <= tiff + exifLength && entry + 12 <= end; count--, entry += 12) {
			if (pack(jpeg, entry, 2, little) == 0x0112) {
				switch (pack(jpeg, entry + 8, 2, little)) {
				case 1:
					return 0;
				case 3:
					return 180;
				case 6:
					return 90;
				case 8:
					return 270;
				default:
					return 0;
				}
			}
		}
		return 0;
	}

	private static int pack(byte[] bytes, int offset, int length, boolean littleEndian) {
		int step = 1;
		if (littleEndian) {
			offset += length - 1;
			step = -1;
		}
		int value = 0;
		while (length-- > 0) {
			value = (value << 8) | (bytes[offset] & 0xFF);
			offset += step;
		}
		return value;
	}
}
