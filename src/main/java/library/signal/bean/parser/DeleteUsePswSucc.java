package library.signal.bean.parser;

/**
 * <p>描述：删除本机用户成功</p>
 */
public class DeleteUsePswSucc {
}
