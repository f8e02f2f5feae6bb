package com.galdador.logger.Utils;

import java.io.Serializable;

/***
 * <br>
 * 賣場商品
 */
public class ROProduct extends BaseDao implements Serializable {

	private static final long serialVersionUID = 1L;
	private String extProductID = "";
	private String productName = "";
	private String status = "-1";
	/**
	 * Only onShelfTime is initialised to ""; refDurationType and playPrice start as null.
	 */
	private String refDurationType, playPrice, onShelfTime = "";
	private int refDurationValue, refPrice;
	private String createTime="";
	private String updateTime="";


	/**
	 * 取得TableName
	 */
	@Override
	public String getTableName() {
		return "Products";
	}

	/**
	 * 取得主鍵欄位名稱
	 */
	@Override
	public String getPKey() {
		// Primary key column for the Products table named by getTableName.
		return "epID";
	}

	/**
	 * @return 優惠價
	 */
	public String getPlayPrice() {
		return playPrice;
	}

	/**
	 * @return 商品名稱
	 */
	public String getProductName() {
		return productName;
	}
	/**
	 * @return 參考期限類型
	 */
	public String getRefDurationType() {
		return refDurationType;
	}

	public int getRefDurationValue() {
		return refDurationValue;
	}

	/**
	 * @return 參考售價
	 */
	public int getRefPrice() {
		return refPrice;
	}
	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}
	/**
	 * @return the onShelfTime
	 */
	public String getOnShelfTime() {
		return onShelfTime;
	}
	/**
	 * @param playPrice 優惠價
	 */
	public void setPlayPrice(String playPrice) {
		this.playPrice = playPrice;
	}
	/**
	 * @param productName 要設定的參數
	 */

	public void setProductName(String productName) {
		this.productName = productName;
	}

	/**
	 * @param refDurationType 參考期限類型
	 */
	public void setRefDurationType(String refDurationType) {
		this.refDurationType = refDurationType;
	}

	public void setRefDurationValue(int refDurationValue) {
		this.refDurationValue = refDurationValue;
	}

	/**
	 * @param refPrice 參考售價
	 */
	public void setRefPrice(int refPrice) {
		this.refPrice = refPrice;
	}
	/**
	 * 外部商品編號(爸爸) / [Products].[extProductID]
	 */
	public String getExtProductID() {
		return extProductID;
	}

	/**
	 * 外部商品編號(爸爸) / [Products].[extProductID]
	 */
	public void setExtProductID(String extProductID) {
		this.extProductID = extProductID;
	}
	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * @param onShelfTime the onShelfTime to set
	 */
	public void setOnShelfTime(String onShelfTime) {
		this.onShelfTime = onShelfTime;
	}

	/**
	 * @return the createTime
	 */
	public String getCreateTime() {
		return createTime;
	}

	/**
	 * @param createTime the createTime to set
	 */
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * @return the updateTime
	 */
	public String getUpdateTime() {
		return updateTime;
	}

	/**
	 * @param updateTime the updateTime to set
	 */
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}
}
