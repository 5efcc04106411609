// Stand-in for the closed ironSource ad-quality SDK's internal JsonCollections class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class JsonCollections {
    static java.util.List toList(org.json.JSONArray array, ArrayConverter converter) {
        if (array == null) {
            return null;
        }
        java.util.List list = new java.util.ArrayList();
        for (int i = 0; i < array.length(); i++) {
            list.add(converter.convert(array, i));
        }
        return list;
    }

    static java.util.List toList(org.json.JSONArray array) {
        if (array == null) {
            return null;
        }
        java.util.List list = new java.util.ArrayList();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.opt(i));
        }
        return list;
    }

    static java.util.Map toMap(org.json.JSONObject object, ObjectConverter converter) {
        if (object == null) {
            return null;
        }
        java.util.Map map = new java.util.HashMap();
        for (java.util.Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, converter.convert(object, key));
        }
        return map;
    }

    static java.util.List optList(org.json.JSONObject object, String name, java.util.List fallback) {
        java.util.List list = toList(object.optJSONArray(name));
        return list == null ? fallback : list;
    }

    static org.json.JSONObject copy(org.json.JSONObject object) {
        try {
            return object == null ? new org.json.JSONObject() : new org.json.JSONObject(object.toString());
        } catch (org.json.JSONException e) {
            return new org.json.JSONObject();
        }
    }

    static org.json.JSONObject buildObject(int x, int y, long time, long count) {
        org.json.JSONObject object = new org.json.JSONObject();
        try {
            object.put("x", x).put("y", y).put("time", time).put("count", count);
        } catch (org.json.JSONException ignored) {
        }
        return object;
    }

    interface ArrayConverter {
        Object convert(org.json.JSONArray array, int index);
    }

    interface ObjectConverter {
        Object convert(org.json.JSONObject object, String name);
    }
}
