/*
 * Cursor row callback that stores one entry per row in a caller-owned map, with mode choosing what
 * is built. Modes 0, 2 and any other value parse an ROContent. They queue rows with neither
 * fulltext nor HTML as pending content on the data source's appContext, then null heavy text
 * fields to keep the map light. Mode 1 instead finds the row's section among appContext.sections.
 * Only the first row for each key is stored; later duplicates are ignored.
 */
package org.pribeno.rodata;

import android.database.Cursor;
import android.text.TextUtils;

import app.articles.ArticleDataSource;

import com.galdador.logger.Utils.BaseDao;

import database.CursorCallback;

import java.util.LinkedHashMap;

public final class CursorFetcher implements CursorCallback {
	
	/**
	 * Filled in cursor order, which the LinkedHashMap keeps for the caller that reads it after the
	 * query.
	 */
	public final LinkedHashMap results;
	
	public final ArticleDataSource database;
	
	public final int mode;
	
	public CursorFetcher(
    		ArticleDataSource db, LinkedHashMap resultList, int mode) {
        this.mode = mode;
		this.database = db;
		this.results = resultList;
	}
	
	
    @Override
    public final boolean fetch(Cursor cursor) {
    	switch(mode) {
        case 0:
    		{
    			ROContent content = BaseDao.parseFromDbCursor(cursor, ROContent.class);
    	        // The emptiness test has to run before setFulltext(null), otherwise every row
    	        // would look empty and be queued as pending.
    	        if (TextUtils.isEmpty(content.getFulltext())
    	            && TextUtils.isEmpty(content.getContentHtml()))
    	        {
    	        	database.appContext.addPendingContent(content);
    	        }
    	        content.setFulltext(null);
    			String key = content.getContentID();
    			if (!results.containsKey(key)) {
    				results.put(content.getContentID(), content);
    			}
    		}
    		break;
    	case 1:
    		{
    			// Without a SectionID column the key is "", which matches only a section whose
    			// getSectionID returns "".
    			int columnIdx = cursor.getColumnIndex("SectionID");
                String sectionID = "";
                if (columnIdx >= 0) {
                    sectionID = cursor.getString(columnIdx);
                }
                String key = sectionID;
    			if (!results.containsKey(key)) {
    				// Only the first matching section is stored. If none matches, nothing is
    				// added, and a later row with the same key searches again.
    				for (ROSection section : (Iterable<ROSection>) database.appContext.sections) {
    					if (section.getSectionID().equals(sectionID)) {
    						results.put(sectionID, section);
                              break;
    					}
    				}

    			}
    		}
    		break;
    	case 2:
    		{
    			ROContent content = BaseDao.parseFromDbCursor(cursor, ROContent.class);
        		if (TextUtils.isEmpty(content.getFulltext())
                    && TextUtils.isEmpty(content.getContentHtml())) {
                	database.appContext.addPendingContent(content);
                }
        		content.setFulltext(null);
        		content.setAbstract(null);
        		content.setContentHtml(null);
                String key = content.getContentID();
    			if (!results.containsKey(key)) {
    				results.put(content.getContentID(), content);
    			}
    		}
    		break;
	
    	default:
    		{
    			ROContent content = BaseDao.parseFromDbCursor(cursor, ROContent.class);
    	        if (TextUtils.isEmpty(content.getFulltext())
                    && TextUtils.isEmpty(content.getContentHtml())) {
                	database.appContext.addPendingContent(content);
                }
    	        // The default mode also drops the HTML and preview, unlike mode 0, which keeps
    	        // them.
    	        content.setFulltext(null);
    	        content.setContentHtml(null);
    	        content.setContentPreview(null);
    	        content.decodeFulltext();
    	        String key = content.getContentID();
    			if (!results.containsKey(key)) {
    				results.put(content.getContentID(), content);
    			}
    		}
    		break;
    	};
        
        return false;
    }

	@Override
	public final boolean onError(Exception e) {
		switch(mode) {
        case 0:
    		{
    		}
    		break;
    	case 1:
    		{
    		}
    		break;
    	case 2:
    		{
    		}
    		break;
	
    	default:
    		{
    		}
    		break;
    	};
		return false;
	}
}
