/*
 * Plain holder of up to three strings for a dialog. Each constructor fills the first one, two or
 * three fields in order and leaves the rest null, and toString prints all three quoted.
 */
package library.signal.base;

/**
 * <p>描述：dialog bean</p>
 */
public class BaseDialogBean<T> {
    @Override
    public String toString() {
        return "BaseDialogBean{" +
                "data1='" + data1 + '\'' +
                ", data2='" + data2 + '\'' +
                ", data3='" + data3 + '\'' +
                '}';
    }

    public BaseDialogBean() {
    }

    public BaseDialogBean(String data1) {
        this.data1 = data1;
    }

    public BaseDialogBean(String data1, String data2) {
        this.data1 = data1;
        this.data2 = data2;
    }

    public BaseDialogBean(String data1, String data2, String data3) {
        this.data1 = data1;
        this.data2 = data2;
        this.data3 = data3;
    }

    public String data1;
    public String data2;
    public String data3;

}
