/*
 * Describes one downloadable image record stored in the MaterialImages table, with columns from
 * ImageColumn and no primary key name. downloadImage hands the loading to a ManagedImageView, and
 * clone gives a field-by-field copy.
 */
package com.libs.dataBase;

import android.os.Handler;

import com.galdador.logger.Utils.BaseDao;
import com.galdador.logger.Utils.BaseDao.EColumnEnum;
import com.libs.framworks.ManagedImageView;
import com.galdador.logger.Utils.ImplemetationHolder;

public class ImageObject extends BaseDao implements Cloneable {

	private static final long serialVersionUID = -1408664391671499270L;
	protected String id;// 標籤ID
	protected String group;// 標籤群 ID
	protected String type;// 圖片類型
	protected String dateTime;// 圖片新增時間
	protected String url;// 圖片 URL
	protected String expirationDate;// 下載期限
	protected String status;// 圖片狀態
	/**
	 * 圖片發佈者
	 */
	protected String author;
	protected String updateTime;// 更新時間
	private int baseWidth = 50;
	private int baseHeight = 50;

	public ImageObject() {
	}

	@Override
	public ImageObject clone() throws CloneNotSupportedException {
		return (ImageObject) super.clone();
	}

	/**
	 * Delegates to the four-argument form with a null Handler.
	 */
	public void downloadImage(ManagedImageView image, String drawableID, ImplemetationHolder notificationBinder) {
		downloadImage(image, drawableID, null, notificationBinder);
	}

	public void downloadImage(ManagedImageView imageView, String drawableID, Handler handler, ImplemetationHolder notificationBinder) {
		// The view loads from drawableID, not from this object's url field, and the skip-layout
		// flag is set before the source so it is already in place when loading begins.
		imageView.setSkipRequestLayout(true);
		imageView.setSrcUrl(drawableID, notificationBinder);
	}

	public String getAuthor() {
		return author;
	}

	@Override
	public EColumnEnum[] getColumnEnums() {
		return ImageColumn.values();
	}

	public String getDateTime() {
		return dateTime;
	}

	public String getExpirationDate() {
		return expirationDate;
	}

	public String getGroup() {
		return group;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getPKey() {
		// Returns null rather than a column name.
		return null;
	}

	public String getStatus() {
		return status;
	}

	@Override
	public String getTableName() {
		return "MaterialImages";
	}

	public String getType() {
		return type;
	}

	public String getURL() {
		return url;
	}

	public String getUpateTime() {
		return updateTime;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public void setExpirationDate(String expirationDate) {
		this.expirationDate = expirationDate;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setURL(String url) {
		this.url = url;
	}

	public void setUpateTime(String updateTime) {
		this.updateTime = updateTime;
	}
}//end of ImageObject
