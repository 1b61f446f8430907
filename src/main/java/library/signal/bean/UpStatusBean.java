/*
 * Wraps the upgrade status code reported by the device and maps it to an UpdateState.
 * checUpDateStatus checks every enum constant and returns the one whose code equals the string, or
 * Error when the string is null or matches none. toString prints both the raw code and the mapped
 * state.
 */
package library.signal.bean;

/**
 * <p>描述：升级成功后</p>
 */
public class UpStatusBean {

    private String status;

    public UpStatusBean(String status) {
        this.status = status;
    }

    public String getUpdateStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "UpStatusBean{" +
                "updateStatus= " + status +
                "转换后 = " + checUpDateStatus(status) +
                '}';
    }

    /**
     * Example: 02 gives UpdateSuccess, while ee or any unknown code such as ff gives Error.
     */
    public UpdateState checUpDateStatus(String value) {
        UpdateState updateStatus = UpdateState.Error;

        for (UpdateState updateState : UpdateState.values()) {
            if (value != null && value.equals(updateState.getCode())) {
                updateStatus = updateState;
            }
        }
        return updateStatus;
    }

    /**
     * Each state pairs a two-char code with a message; the message is used only by toString.
     */
    enum UpdateState {
        Error("ee", "未开始升级"),//未开始升级信息
        NoStartUpdate("00", "未开始升级"),//未开始升级信息
        UpdateIng("01", "升级中"),//升级中
        UpdateSuccess("02", "升级成功"),
        UpdateFaild("03", "升级失败");

        private String code;
        private String message;

        UpdateState(String data, String codeMessage) {
            this.code = data;
            this.message = codeMessage;
        }

        public String getCode() {
            return code;
        }

        @Override
        public String toString() {
            return "UpDateStatus{" +
                    "code=" + code +
                    ", codeMessage='" + message + '\'' +
                    '}';
        }
    }
}
