/*
 * Turns a server reply of the form {success, errorMessage, data} into typed fields, keeping the
 * defaults (false, "", empty data, 0) wherever parts are missing or cannot be parsed. The
 * constructor does all the parsing. The static helpers read single values out of any JSONObject
 * and fall back to defaults instead of throwing.
 */
package com.galdador.logger.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * <br>
 * JSON物件
 */
public class ROJson {
	private boolean success = false;
	private String errorMessage = "";
	//因伺服器有可能沒有給data，所以預設給一個空JSON物件
	private JSONObject data = new JSONObject();
	private int errorcode=0;
	private String jsonstring;

	public ROJson(String jsonstring) {
		this.jsonstring = jsonstring;
		// A string rejected by Validator.validate is not parsed and gets the fixed disconnection
		// message.
		if (Validator.validate(jsonstring)) {
			JSONObject jobj = new JSONObject();
			try {
				jobj = new JSONObject(jsonstring);
			} catch (JSONException e) {
				// jobj stays empty, so nothing below is read and the raw text becomes the error
				// message.
				errorMessage = jsonstring;
				e.printStackTrace();
			}
			//check if success exist
			if (jobj.has("success")){
				// Without a "success" key, data and errorcode are not read either.
				try {
					// Only the text "true", in any letter case, makes success true.
					success = Boolean.parseBoolean(jobj.getString("success"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (!success && jobj.has("errorMessage")){
					try {
						errorMessage = jobj.getString("errorMessage");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				//因伺服器有可能沒有給data，所以判斷是否為null值
				if (!jobj.isNull("data")){

					try {
						data = jobj.getJSONObject("data");

						//check if errorCode exist
						if (data.has("errorCode")){
							// The error code is read from inside data, not from the top level.
							errorcode = data.getInt("errorCode");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}else{
			//網路斷線
			errorMessage = "網路連線中斷，請嘗試尋求穩定的訊號處再試一次";
		}
	}

	/**
	 * 檢查data中是否存在欄位資料，不管是Key不存在或Value為null均回傳false
	 * @param fieldName 要Key值
	 * @return boolean 回傳是否有欄位資料
	 */
	public boolean checkData(String fieldName){
		return data.has(fieldName) && !data.isNull(fieldName);
	}

	/**
	 * 檢查jobj中是否存在key值對應的資料
	 * @param data 要搜尋的JSONObject物件
	 * @param fieldName 要搜尋的key值
	 * @return boolean 若查無資料或為null, 均回傳false
	 */
	public static boolean checkData(JSONObject data, String fieldName){
		// Unlike the instance version, this relies on isNull alone, which also treats a missing
		// key as null.
		return !data.isNull(fieldName);
	}

	/**
	 * 取得data下的指定integer資料
	 * @param fieldName JSOn的欄位名稱
	 * @return integer 預設為0
	 */
	public static int getIntData(JSONObject data, String fieldName){
		int tempValue = 0;
		if (checkData(data, fieldName)){
			try {
				// A value that cannot be read as an int leaves the default of 0.
				tempValue = data.getInt(fieldName);
			} catch (JSONException e) {
			}
		}

		return tempValue;
	}

	/**
	 * 取得data下的指定long資料
	 * @param fieldName JSOn的欄位名稱
	 * @return Long 若無此欄位則回傳null
	 */
	public static Long getlongData(JSONObject data, String fieldName){
		Long tempValue = null;
		if (checkData(data, fieldName)){
			try {
				// Null when the field is absent or cannot be converted to a long.
				tempValue = data.getLong(fieldName);
			} catch (JSONException e) {
			}
		}

		return tempValue;
	}

	/**
	 * 取得data下的指定String資料，若查無欄位或null資料則返回空字串
	 * @param fieldName JSOn的欄位名稱
	 * @return String 預設為""
	 */
	public static String getStringData(JSONObject data, String fieldName){
		String tempValue = "";
		if (checkData(data, fieldName)){
			try {
				tempValue = data.getString(fieldName);
			} catch (JSONException e) {
				tempValue = null;
			}
		}

		return tempValue;
	}

	/**
	 * 取得data下的指定字串清單資料，若查無欄位或null資料則返回空字串Arraylist
	 * @param fieldName JSOn的欄位名稱
	 * @return ArrayList 預設為Empty Arraylist
	 */
	public static List<String> getStringListData(JSONObject jobj, String fieldName){
		// Expects an array of objects and collects every value of every object as text:
		// [{"a":"x"},{"b":"y"}] gives ["x","y"]. On a parse error it returns what was gathered so
		// far.
		List<String> tempValue=new ArrayList<>();
		JSONArray datas=new JSONArray();
		try {
			datas=(JSONArray) jobj.getJSONArray(fieldName);
			for(int i=0;i<datas.length();i++){
				Iterator<String> keys=datas.getJSONObject(i).keys();
				while(keys.hasNext())
					tempValue.add(datas.getJSONObject(i).getString(keys.next()));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return tempValue;
	}

	/**
	 * 判斷欄位存否
	 * @param fieldName JSOn的欄位名稱
	 * @return boolean 欄位是否存在
	 */
	public static boolean isFieldExist(JSONObject jobj, String fieldName){
		return jobj.has(fieldName);
	}

	public JSONObject getData(){
		return this.data;
	}

	public String getErrmsg(){
		return this.errorMessage;
	}

	public int getErrorCode(){
		return this.errorcode;
	}

	public String getJsonString(){
		return this.jsonstring;
	}

	public boolean getSuccess(){
		return this.success;
	}
}
