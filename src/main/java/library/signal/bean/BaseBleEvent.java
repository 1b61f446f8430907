/*
 * Abstract event carrying up to three typed payloads and an actionTag string. Every constructor
 * stores its arguments and then calls initActionTag.
 */
package library.signal.bean;

/**
 * <p>描述：事件的bean</p>
 */
public abstract class BaseBleEvent<T, T2, T3> {

    public T data;
    public T2 data2;
    public T3 data3;

    public static final String ACTION_TAG_INIT_PROCESS = "init_process";
    public static final String ACTION_TAG_RESPONSE_ERROR = "network_response_error";

    protected abstract String returnActionTag();

    public BaseBleEvent() {
        initActionTag();
    }

    public BaseBleEvent(T data) {
        this.data = data;
        initActionTag();
    }

    public BaseBleEvent(T data, T2 data2) {
        this.data = data;
        this.data2 = data2;
        initActionTag();
    }

    public BaseBleEvent(T data, T2 data2, T3 data3) {
        this.data = data;
        this.data2 = data2;
        this.data3 = data3;
        initActionTag();
    }

    private void initActionTag() {
        // The subclass is asked for its tag and ACTION_TAG_INIT_PROCESS is used when it returns
        // null; this runs inside the superclass constructor, so the subclass's own fields are not
        // yet initialised at that point.
        this.actionTag = returnActionTag() == null ? ACTION_TAG_INIT_PROCESS : returnActionTag();
    }

    public String actionTag;
}
