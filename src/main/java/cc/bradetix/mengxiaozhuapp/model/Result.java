package cc.bradetix.mengxiaozhuapp.model;

/**
 * The envelope every answer of the servers has: code 0 on success, otherwise an error code (see
 * util/ErrorHelper) with msg for the user. The other answers extend it with their data.
 */
public class Result {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
