/*
 * Builds JSON text by hand using reflection. toJson writes the fields declared directly on the
 * object's class, by type: numbers and booleans raw, strings quoted, and List fields through
 * listToJson, which calls toJson again for each element. Fields whose type is in jsonClass are
 * written as nested objects, and every other type becomes null. mapToJson writes keys and values
 * as quoted strings.
 */
package com.belvatra.fendarix.util;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class JsonUtils {

    /**
     * 通过反射将对象的字段转换为JSON字符串
     *
     * @param object
     * @param jsonClass 需要递归转换为JSON对象的字段类型
     */
    public static String toJson(Object object, List<Class> jsonClass) throws IllegalArgumentException, IllegalAccessException {
        String json = "";
        if (object != null) {
            // getDeclaredFields skips inherited fields but includes static ones, so static fields
            // are written too.
            Field[] fields = object.getClass().getDeclaredFields();
            json = "{";
            for (Field field : fields) {
                // Needed so that private fields can be read.
                field.setAccessible(true);
                if (field.getType() == long.class) {
                    json += "\"" + field.getName() + "\":" + field.getLong(object) + ",";
                } else if (field.getType() == double.class) {
                    json += "\"" + field.getName() + "\":" + field.getDouble(object) + ",";
                } else if (field.getType() == float.class) {
                    json += "\"" + field.getName() + "\":" + field.getFloat(object) + ",";
                } else if (field.getType() == int.class) {
                    json += "\"" + field.getName() + "\":" + field.getInt(object) + ",";
                } else if (field.getType() == boolean.class) {
                    json += "\"" + field.getName() + "\":" + field.getBoolean(object) + ",";
                } else if (field.getType() == Integer.class
                        || field.getType() == Boolean.class
                        || field.getType() == Double.class
                        || field.getType() == Float.class
                        || field.getType() == Long.class) {
                    // Boxed values are joined through string concatenation, so a null wrapper is
                    // written as the literal null.
                    json += "\"" + field.getName() + "\":" + field.get(object) + ",";
                } else if (field.getType() == String.class) {
                    // JSONObject.quote adds the quotes and escapes quotes and control characters.
                    json += "\"" + field.getName() + "\":" + (field.get(object) == null ? "null" : JSONObject.quote((String) field.get(object))) + ",";
                } else if (field.getType() == List.class) {
                    // Only fields declared exactly as List get here; fields declared as ArrayList
                    // or other subtypes fall to the later branches.
                    String jsonList = listToJson((List) field.get(object), jsonClass);
                    json += "\"" + field.getName() + "\":" + jsonList + ",";
                } else if (jsonClass != null
                        && jsonClass.size() != 0
                        && jsonClass.contains(field.getType())) {
                    // jsonClass is matched by exact declared type. A null value of that type gives
                    // "null" through the null branch of toJson.
                    String ob = toJson(field.get(object), jsonClass);
                    json += "\"" + field.getName() + "\":" + ob + ",";
                } else {
                    // Arrays, maps, dates and any unlisted class are written as null, not skipped.
                    json += "\"" + field.getName() + "\":null,";
                }
            }
            if (fields.length != 0) {
                // Drops the trailing comma. A class with no declared fields still gives "{}".
                json = json.substring(0, json.length() - 1);
            }
            json = json + "}";
        } else {
            json = "null";
        }
        return json;
    }

    public static String listToJson(List<?> list,List<Class> jsonClasses) throws IllegalArgumentException, IllegalAccessException {
        String json = "";
        // A null or empty list gives "[]". Each element is written as an object from its own
        // declared fields, and a null element becomes null.
        if (list != null && list.size() != 0) {
            json = "[";
            for (Object object : list) {
                String ob;
                ob = toJson(object,jsonClasses);
                json += ob + ",";
            }
            json = json.substring(0, json.length() - 1);
            json = json + "]";
        } else {
            json = "[]";
        }
        return json;
    }


    public static String mapToJson(Map<?, ?> map){
        String json = "";
        // A null map gives an empty string, not "null", and an empty map gives "{}". Every value
        // is quoted as text, so {1=2} becomes {"1":"2"}. Pairs follow the keySet iteration order.
        if (map!=null && !map.isEmpty()){
            json = "{";
            Set<?> set = map.keySet();
            for (Object key:set){
                json += JSONObject.quote(String.valueOf(key))+":"+JSONObject.quote(String.valueOf(map.get(key)))+",";
            }
            json = json.substring(0, json.length() - 1);
            json += "}";
        } else if (map != null) {
            json = "{}";
        }

        return json;
    }

}
