package library.signal.bean;

/**
 * <p>描述：清空列表</p>
 */
public class ClearListBean{
}
