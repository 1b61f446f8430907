package library.signal.queue;

import io.reactivex.ObservableEmitter;

import library.signal.base.BaseDialogBean;
import library.signal.bean.parser.HashMapUtils;
import library.signal.exception.ErrorDeviceCodeHandler;

/**
 * 功能描述：执行异步任务的接口定义
 */

public interface AsyncTaskToDo {
    //注册相应的事件处理Bus
    void registerEventBus();
    //设置需要发送给dialog的的数据
    void setBaseDialogBean(BaseDialogBean dialogHelperBean);
    //进行异步的命令数据信息发送
    void asyncTask(ObservableEmitter<ErrorDeviceCodeHandler.DeviceCode> emitter, HashMapUtils stringHash);
}
