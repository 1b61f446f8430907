package library.module.common.net;

/**
 *  其他模块可以使用的Common模块对外接口
 */
public interface ICommonService {
}
