/*
 * Generic status reply that adds a free-text message to the common response fields, with string
 * codes "1", "0" and "-1" for success, pending and error.
 */
package app.model.result;

import app.model.base.BaseResponse;

/*
 * 状态信息响应对象。
 * <p>
 *     提供通用的状态信息格式。
 * </p>
 * */
public class StatusResponse extends BaseResponse {
    // 结果取值。
    public static final String CODE_SUCCESS = "1", CODE_PENDING = "0", CODE_ERROR = "-1";
    // 关于状态的说明。
    private String message;

	/*- getters / setters -*/
    public String getMessage() {
        return message;
    }
    public void setMessage(String message) {
        this.message = message;
    }
}
