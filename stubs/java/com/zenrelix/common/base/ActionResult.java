/*
 * Builds answers carrying code 200 on success or 400 with a message on failure.
 */
package com.zenrelix.common.base;

import lombok.Data;

/**
 * Stand-in for the platform's REST answer: code 200 on success, 400 on failure, a message and the data.
 */
@Data
public class ActionResult<T> {

    private Integer code;

    private String msg;

    private T data;

    public static <T> ActionResult<T> success() {
        return result(200, "Success", null);
    }

    public static <T> ActionResult<T> success(String msg) {
        return result(200, msg, null);
    }

    public static <T> ActionResult<T> success(T data) {
        return result(200, "Success", data);
    }

    public static <T> ActionResult<T> fail(String msg) {
        return result(400, msg, null);
    }

    private static <T> ActionResult<T> result(Integer code, String msg, T data) {
        ActionResult<T> result = new ActionResult<>();
        result.setCode(code);
        result.setMsg(msg);
        result.setData(data);
        return result;
    }
}
