package library.router.module;

/**
 * mainFragment Fragment数据模型
 */
public class ModuleInfo { 
    /**
     * 包名
     */
    public String packageName;
    
    /**
     * 实现接口类
     */
    public String delegateName;
    
    /**
     * 模块名称
     */
    public String moduleName;
}
