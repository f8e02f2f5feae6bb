/*
 * Cursor callback that picks content rows whose cached thumbnail has roughly a target aspect
 * ratio. For each row it checks the type against allowedTypes, skips IDs found in seenIds,
 * measures the cached image, and if the width-to-height ratio lies within aspectRatio plus or
 * minus ratioTolerance builds an ROContent from the row's columns. That row goes to outputHolder,
 * and with probability sampleRate also to sampledHolder, the only case returning true. The owner
 * repository supplies the file cache.
 */
package org.pribeno.rodata;

import android.database.Cursor;
import android.graphics.BitmapFactory;

import com.galdador.logger.Utils.MyArrayList;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import database.CursorCallback;

public final class ThumbnailFilter implements CursorCallback {
	/**
	 * Null means any type is accepted.
	 */
	public final List allowedTypes;
	public final MyArrayList seenIds;
	public final double aspectRatio;
	public final double ratioTolerance;
	public final ThreadLocal outputHolder;
	/**
	 * Unboxed in fetch, so it must not be null; compared against Math.random, which lies in [0,
	 * 1).
	 */
	public final Double sampleRate;
	public final ThreadLocal sampledHolder;
	public final RoDataRepository owner;
	public ThumbnailFilter(final RoDataRepository owner, final ArrayList allowedTypes, final MyArrayList seenIds, final double aspectRatio, final double ratioTolerance,
			final ThreadLocal outputHolder, final Double sampleRate, final ThreadLocal sampledHolder) {
		this.owner = owner;
		this.allowedTypes = allowedTypes;
		this.seenIds = seenIds;
		this.aspectRatio = aspectRatio;
		this.ratioTolerance = ratioTolerance;
		this.outputHolder = outputHolder;
		this.sampleRate = sampleRate;
		this.sampledHolder = sampledHolder;
	}

	@Override
	public boolean onError(final Exception e) {
		return false;
	}
	@Override
	public boolean fetch(final Cursor cursor) {
		final int typeIdx = cursor.getColumnIndex("Type");
		final int idIdx = cursor.getColumnIndex("ID");
		final int thumbIdx = cursor.getColumnIndex("ThumbNailUrl");
		// Rows missing the Type, ID or ThumbNailUrl column get false.
		if ((typeIdx >= 0) && (idIdx >= 0) && (thumbIdx >= 0)) {
			if ((this.allowedTypes != null) && !(this.allowedTypes.contains(cursor.getString(typeIdx)))) {
				return false;
			}
			final String id = cursor.getString(idIdx);

			if (this.seenIds.containsKey(id)) {
				return false;
			}
			final String thumbUrl = cursor.getString(thumbIdx);
			// Null or empty thumbnail URLs, and URLs without a cached file, fall through to false.
			if ((thumbUrl != null) && (thumbUrl.length() > 0)) {
				final File f = owner.context.getFileFromCache(thumbUrl);
				if (f.exists()) {
					// read only the image bounds to get the aspect ratio
					final BitmapFactory.Options o = new BitmapFactory.Options();
					// Decoding bounds only fills outWidth and outHeight without allocating the
					// bitmap pixels.
					o.inJustDecodeBounds = true;
					FileInputStream in = null;
					try {
						in = new FileInputStream(f);
						BitmapFactory.decodeStream(in, null, o);
					} catch (final FileNotFoundException e) {
					} finally {
						if (in != null) {
							try {
								in.close();
							} catch (final IOException e) {
							}
						}
					}
					// Casting to float avoids integer division: 640 by 427 gives 1.499 here, not
					// 1. With aspectRatio 1.5 and tolerance 0.1 the accepted range is 1.4 to 1.6,
					// so that image passes.
					final double ratio = (float) o.outWidth / (float) o.outHeight;

					if ((ratio >= (this.aspectRatio - this.ratioTolerance)) && (ratio <= (this.aspectRatio + this.ratioTolerance))) {
						final com.libs.dataBase.ROContent row = new ROContent();

						// Each optional column is copied only if the cursor has it, so rows from
						// narrower queries still build, leaving those setters uncalled.
						final int headlineIdx = cursor.getColumnIndex(ContentColumn.TITLE.getDBColName());

						final int chaptionIdx = cursor.getColumnIndex(ContentColumn.ABSTRACT.getDBColName());
						final int authorIdx = cursor.getColumnIndex(ContentColumn.AUTHOR.getDBColName());
						final int datetimeIdx = cursor.getColumnIndex(ContentColumn.DATETIME.getDBColName());
						final int imgIdx = cursor.getColumnIndex(ContentColumn.IMG.getDBColName());
						final int issuenoIdx = cursor.getColumnIndex(ContentColumn.ISSUENO.getDBColName());
						final int imgdescIdx = cursor.getColumnIndex(ContentColumn.IMGDESC.getDBColName());
						final int subtitleIdx = cursor.getColumnIndex(ContentColumn.SUBTITLE.getDBColName());
						final int fullTextIdx = cursor.getColumnIndex(ContentColumn.FULLTEXT.getDBColName());
						final int contentHtmlIdx = cursor.getColumnIndex(ContentColumn.CONTENTHTML.getDBColName());
						final int contentImgIdx = cursor.getColumnIndex(ContentColumn.CONTENTIMG.getDBColName());
						final int sectionSourceIdx = cursor.getColumnIndex(ContentColumn.SECTIONSOURCE.getDBColName());
						// SectionID is looked up by literal name, as ContentColumn has no constant
						// for it.
						final int sectionIdIdx = cursor.getColumnIndex("SectionID");


						if (idIdx >= 0) {
							row.setContentID(cursor.getString(idIdx));
						}
						if (headlineIdx >= 0) {
							row.setTitle(cursor.getString(headlineIdx));
						}

						if (chaptionIdx >= 0) {
							row.setAbstract(cursor.getString(chaptionIdx));
						}
						if (authorIdx >= 0) {
							row.setAuthor(cursor.getString(authorIdx));
						}
						if (datetimeIdx >= 0) {
							row.setDateTime(cursor.getString(datetimeIdx));
						}
						if (imgIdx >= 0) {
							row.setImgURL(cursor.getString(imgIdx));
						}
						if (typeIdx >= 0) {
							row.setType(cursor.getString(typeIdx));
						}
						if (issuenoIdx >= 0) {
							row.setIssueNo(cursor.getString(issuenoIdx));
						}
						if (imgdescIdx >= 0) {
							row.setImgDesc(cursor.getString(imgdescIdx));
						}
						if (subtitleIdx >= 0) {
							row.setSubtitle(cursor.getString(subtitleIdx));
						}
						if (fullTextIdx >= 0) {
							row.setFulltext(cursor.getString(fullTextIdx));
						}
						if (contentHtmlIdx >= 0) {
							row.setContentHtml(cursor.getString(contentHtmlIdx));
						}
						if (contentImgIdx >= 0) {
							row.setContentImg(cursor.getString(contentImgIdx));
						}
						if (sectionSourceIdx >= 0) {
							row.setSectionSource(cursor.getString(sectionSourceIdx));
						}
						if (sectionIdIdx >= 0) {
							row.setSectionID(cursor.getString(sectionIdIdx));
						}
						// Every accepted row overwrites outputHolder, so after several it holds
						// the last accepted one.
						this.outputHolder.set(row);
						final double sample = Math.random();
						// Example: sampleRate 0.3 keeps a row in sampledHolder when the draw is at
						// most 0.3, about 30 percent of accepted rows; 1.0 always keeps it.
						if (sample <= this.sampleRate) {
							sampledHolder.set(row);
							return true;
						}
					}
				}
			}
		}
		return false;
	}
}
