/*
 * Runnable that stores one section: it updates the section row, and when none existed inserts it
 * plus a channels row pointing at the new row ID, then links each product ID not already present
 * in SectionProducts.
 */
package org.pribeno.rodata;

import android.content.ContentValues;

import com.galdador.logger.Utils.BaseDBAdaptor;

import java.util.List;

public final class SectionSaver implements Runnable {
	public final ROSection section;
	public final RoDataRepository repo;
	public final boolean overwrite = true;
	public SectionSaver(final RoDataRepository repo, final ROSection section) {
		this.repo = repo;
		this.section = section;
	}
	@Override
	public void run() {
		BaseDBAdaptor dba = repo.context.obtainDbAdapter();
		final ROSection section = this.section;
		if(section == null) {
			return;
		}
		final String id = section.getSectionID();
		ContentValues v = new ContentValues();
		// Zero affected rows is taken to mean the section is new.
		final long existed = dba.DmlUtil.update(section, overwrite);
		if (existed == 0) {
			// new section: insert it and register a channel for it
			long rowId;
			final String sectionId = section.getSectionID();
			rowId = dba.DmlUtil.insert(section, 101);
			if(section.getSectionID() != null){
				v.put("ID", section.getSectionID());
			}
			v.put("ID_ROW", rowId);
			v.put("ChannelType", 1);
			v.put("Page", "0");
			v.put("ShowOrder", "999999");

			dba.insert("channels", v);
		}
		// getProductList must not return null, and the section ID must parse as a long or
		// Long.parseLong throws.
		List<String> epIDs = section.getProductList();
		for(String epId: epIDs){
			// The same ContentValues is reused, so it is cleared for each product.
			v.clear();
			long sId = Long.parseLong(section.getSectionID());
			boolean epExist = dba.isRowExists("SectionProducts", new String[]{"epID", "ID", "payStatus"}, "ID", sId, "epID", epId, null);
			if(!epExist){
				v.put("epID", String.valueOf(epId));
				v.put("ID", String.valueOf(Long.parseLong(section.getSectionID())));
				v.put("payStatus", 0);
				dba.DmlUtil.insert("SectionProducts", v);
			}

		}
	}
}
