/*
 * Converts objects through one shared Jackson mapper that ignores unknown properties; null input
 * gives null or an empty list, and parse or write errors become IllegalArgumentException.
 */
package com.zenrelix.common.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the platform's JSON helper: converts objects through JSON with Jackson, honouring
 * {@code @JsonProperty} and {@code @JsonFormat} and ignoring unknown properties.
 */
public class JsonUtil {

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public static <T> T getJsonToBean(Object object, Class<T> clazz) {
        return object == null ? null : MAPPER.convertValue(object, clazz);
    }

    public static <T> List<T> getJsonToList(Object list, Class<T> clazz) {
        if (list == null) {
            return new ArrayList<>();
        }
        return MAPPER.convertValue(list, MAPPER.getTypeFactory().constructCollectionType(List.class, clazz));
    }

    public static List<Map<String, Object>> getJsonToListMap(String json) {
        try {
            return MAPPER.readValue(json, new TypeReference<List<Map<String, Object>>>() {
            });
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static String getObjectToStringDateFormat(Object object, String pattern) {
        try {
            return MAPPER.copy().setDateFormat(new SimpleDateFormat(pattern)).writeValueAsString(object);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
