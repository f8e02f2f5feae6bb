/*
 * Turns a successful ROJson response into BaseDao objects of a class the caller supplies, reading
 * the array or object stored under a named field of the response data. parseDaoList returns every
 * element keyed by id, and parseDao returns a single object. Both return null when the response
 * reports failure, and both print parse errors instead of throwing them.
 */
package com.libs.dataBase;


import com.galdador.logger.Utils.BaseDao;
import com.galdador.logger.Utils.ROJson;
import com.libs.utils.AppLogger;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DaoJsonParser {

    /**
     * Keeps response order and the first object seen for each id, so elements with ids 1, 1, 2
     * give a map of two entries. A failed response returns null, and a missing or non-array field
     * returns an empty map.
     */
    public static LinkedHashMap parseDaoList(ROJson roJson, String fieldName, Class clazz){

        LinkedHashMap returnMap = null;
        // Starts as an empty array, so if the field cannot be read as an array the loop runs zero
        // times.
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObj = new JSONObject();

        if (roJson.getSuccess()) {
            returnMap = new LinkedHashMap();

            try {
                jsonArray = roJson.getData().getJSONArray(fieldName);
            } catch (JSONException e) {
                roJson.toString();
                e.toString();
                AppLogger.log();
                e.printStackTrace();
            }

            for (int i = 0; i < jsonArray.length(); ++i) {
                BaseDao tempDao = null;
                try {
                    tempDao = (BaseDao) clazz.newInstance();
                    jsonObj = jsonArray.getJSONObject(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                BaseDao tempBaseDao = (BaseDao) BaseDao.parseFromJSON(jsonObj, clazz);
                if (!returnMap.containsKey(tempBaseDao.getId())) {
                    returnMap.put(tempBaseDao.getId(), tempBaseDao);
                }

            }

        }

        return returnMap;
    }

    /**
     * Reads the field as an array first and takes element 0. If that read throws, jsonArray stays
     * null and the field is read as a single object instead. Returns null when the response fails,
     * when the array is empty, or when neither read succeeds.
     */
    public static BaseDao parseDao(ROJson roJson, String fieldName, Class clazz){

        BaseDao returnDao = null;
        JSONArray jsonArray = null;
        JSONObject jsonObj = new JSONObject();

        if (roJson.getSuccess()) {

            try {
                jsonArray = roJson.getData().getJSONArray(fieldName);
            } catch (Exception e) {
                "get".concat(clazz.getSimpleName());
                e.toString();
                AppLogger.log();
                e.printStackTrace();
            }

            try {
                if (jsonArray == null) {
                    jsonObj = roJson.getData().getJSONObject(fieldName);
                } else {
                    jsonObj = jsonArray.getJSONObject(0);
                }

                returnDao = (BaseDao) BaseDao.parseFromJSON(jsonObj, clazz);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        return returnDao;
    }



}
