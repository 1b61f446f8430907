package library.signal.bean.parser;

/**
 * <p>描述：设置系统配置成功</p>
 */
public class SetConfigSuccess {
}
