/*
 * Dialog input holder that only forwards zero, one or two strings to BaseDialogBean's
 * constructors.
 */
package library.common.util.entity;

import library.signal.base.BaseDialogBean;

/**
 * 对话框输入的内容: data1, data2 (字段在BaseDialogBean中)
 */
public class DialogBean extends BaseDialogBean<Object> {

    public DialogBean() {
    }

    public DialogBean(String data1) {
        super(data1);
    }

    public DialogBean(String data1, String data2) {
        super(data1, data2);
    }
}
