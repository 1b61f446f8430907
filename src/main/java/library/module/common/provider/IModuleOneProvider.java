package library.module.common.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Extends IProvider so ARouter can look up an implementation by path.
 */
public interface IModuleOneProvider extends IProvider{

    /**
     * 例 额外提供的通信
     * @return 返回各个模块的module name
     */
    String getModuleName();

}
