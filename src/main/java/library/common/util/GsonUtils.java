/*
 * Wraps Gson to convert between JSON text and objects, lists and maps. Methods that take a Class
 * or array Class return typed results. The map and list-of-map methods rely on a TypeToken whose T
 * is erased, so they return Gson's untyped values. Most methods use the shared gson field, while a
 * few build a fresh Gson per call.
 */
package library.common.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class GsonUtils {
    /**
     * Gson instances are thread-safe, so one shared instance serves every static method that uses
     * it.
     */
    private static final Gson gson = new Gson();

    /**
     * 将对象转成json格式
     *
     * @param ts
     * @return String
     */
    public static String gsonToString(Object ts) {
        String gsonString = null;
        if (gson != null) {
            gsonString = gson.toJson(ts);
        }
        return gsonString;
    }

    /**
     * 将gsonString转成泛型bean
     *
     * @param gsonString
     * @param clazz
     * @return
     */
    public static <T> T gsonToBean(String gsonString, Class<T> clazz) {
        T t = null;
        JsonReader reader = null;
        if (gson != null) {
            // The lenient reader accepts relaxed JSON, such as unquoted names or single-quoted
            // strings, instead of throwing.
            reader = new JsonReader(new StringReader(gsonString));
            reader.setLenient(true);
            t = gson.fromJson(reader, clazz);
        }
        return t;
    }

    /**
     * 转成list
     * 泛型在编译期类型被擦除,故逐个元素按cls解析
     *
     * @param gsonString
     * @param cls
     * @return List<T>
     */
    public static <T> List<T> gsonToList(String gsonString, Class<T> cls) {
        List<T> list = null;
        if (gson != null) {
            // Parsing into a JsonArray first and then each element with cls yields real cls
            // objects. Returns null when the text parses to null, as a null or empty string does.
            JsonArray array = gson.fromJson(gsonString, JsonArray.class);
            if (array != null) {
                list = new ArrayList<T>();
                for (JsonElement element : array) {
                    list.add(gson.fromJson(element, cls));
                }
            }
        }
        return list;
    }

    public static <T> List<T> stringToArray(String gsonString, Class<T[]> clazz) {
        List<T> list = null;
        JsonReader reader = new JsonReader(new StringReader(gsonString));
        reader.setLenient(true);
        Gson gson = new Gson();
        T[] array = gson.fromJson(reader, clazz);
        // Arrays.asList gives a fixed-size list backed by the parsed array, so add or remove on
        // the result throws UnsupportedOperationException.
        list = Arrays.asList(array);
        return list;
    }

    /**
     * 转成list中有map的
     *
     * @param gsonString
     * @return
     */
    public static <T> List<Map<String, T>> gsonToListMaps(String gsonString) {
        List<Map<String, T>> list = null;
        if (gson != null) {
            // T is a type variable here, so Gson cannot see the caller's type: values come back as
            // Gson defaults, with numbers as Double and objects as maps, whatever T the caller
            // names.
            list = gson.fromJson(gsonString, new TypeToken<List<Map<String, T>>>() {
            }.getType());
        }
        return list;
    }

    /**
     * 转成map的
     *
     * @param gsonString
     * @return
     */
    public static <T> Map<String, T> gsonToMaps(String gsonString) {
        Map<String, T> map = null;
        if (gson != null) {
            // Same erasure as gsonToListMaps, so reading a value as a narrower T, such as Integer,
            // at the call site can throw ClassCastException.
            map = gson.fromJson(gsonString, new TypeToken<Map<String, T>>() {
            }.getType());
        }
        return map;
    }


    //Gson将List转换为String
    public static String gsonListToString(List list) {
        Gson gson = new Gson();
        return gson.toJson(list);
    }


    // 将json字符串转成java对象

    public static <T> T fromJson(String json, Class<T> classOfT) {
        Gson gson = new Gson();
        return gson.fromJson(json, classOfT);
    }

    public static <T> T fromJson(String json, Type type) {
        Gson gson = new Gson();
        return gson.fromJson(json, type);
    }


    /**
     * Instance method, unlike gsonListToString, though both serialise the list the same way.
     */
    public <T> String listToJson(List<T> list) {
        Gson gson = new Gson();
        return gson.toJson(list);
    }


    public static List<Object> jsonToList(String json) {
        // Null input returns null; elements are Gson's untyped values, so [1,"a"] gives [1.0,
        // "a"].
        if (json == null) return null;
        Gson gson = new Gson();
        return gson.fromJson(json, new TypeToken<List<Object>>() {
        }.getType());
    }

}
