package library.signal.bean;

/**
 * <p>描述：升级</p>
 */
public class UpGradeBean {
}
