package response;

/**
 * Base of the purchase server's answers: {"code": ..., "message": ..., "data": {...}}; the data
 * object is read into the subclass, code and message are set on it. Code "0" is success.
 */
public class VerifyResponseData {
    public static final String SERVER_RESULT_CODE = "code";
    public static final String SERVER_RESULT_MSG = "message";
    public static final String SERVER_RESULT_DATA = "data";

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSuccess() {
        return "0".equals(code);
    }

    @Override
    public String toString() {
        return "code = " + code + ", message = " + message;
    }
}
