/*
 * Turns a bean's non-null fields into a string-to-string parameter map by reflection. Each entry
 * is keyed by its ParamAlias value, or by the field name when there is none. Only fields declared
 * by the runtime class and its direct superclass are read, including static ones. The result is
 * kept in params for toString.
 */
package cc.bradetix.mengxiaozhuapp.model;

import cc.bradetix.mengxiaozhuapp.common.ParamAlias;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class BaseBean {
    private Map<String, String> params;

    // 把本类和父类中非空的字段转成参数表，字段带别名注解时用别名作键
    public Map<String, String> toMap(){
        Class clazz = getClass();
        Class superClazz = clazz.getSuperclass();
        Field[] fields = clazz.getDeclaredFields();
        Field[] superFields = superClazz.getDeclaredFields();
        // A class with no fields of its own and none in its superclass returns an empty map.
        // In that case params keeps the result of any earlier call.
        if ((fields == null || fields.length == 0) && (superFields == null || superFields.length == 0)) {
            // The returned empty map is immutable, so callers must not add entries to it.
            return Collections.EMPTY_MAP;
        }
        // A fresh map on each call, so entries from an earlier call do not carry over.
        params = new HashMap<>();
        try {
            for (Field field : fields) {
                field.setAccessible(true);
                // Null fields are dropped entirely. E.g. String name = "Li" under
                // @ParamAlias("user_name") with Integer age = null yields only user_name=Li.
                if (field.get(this) == null) continue;
                ParamAlias paramAlias = field.getAnnotation(ParamAlias.class);
                String key = null;
                if (paramAlias == null) {
                    key = field.getName();
                } else {
                    key = paramAlias.value();
                }
                if (field.get(this) != null) {
                    params.put(key, String.valueOf(field.get(this)));
                } else {
                    params.put(key, "null");
                }
            }
            // Superclass fields are written second, so a superclass key equal to a subclass key
            // overwrites the subclass entry.
            for (Field field : superFields) {
                field.setAccessible(true);
                if (field.getDeclaringClass() == BaseBean.class && "params".equals(field.getName())) continue;
                if (field.get(this) == null) continue;
                ParamAlias paramAlias = field.getAnnotation(ParamAlias.class);
                String key = null;
                if (paramAlias == null) {
                    key = field.getName();
                } else {
                    key = paramAlias.value();
                }
                if (field.get(this) != null) {
                    params.put(key, String.valueOf(field.get(this)));
                } else {
                    params.put(key, "null");
                }
            }
        } catch (IllegalAccessException e) {
            // The stack trace is printed and the map filled so far is still returned.
            ThrowableExtension.printStackTrace(e);
        }
        return params;
    }

    @Override
    public String toString() {
        // Before the first successful toMap, params is null and this returns the text "null".
        return params == null ? "null" : params.toString();
    }
}
