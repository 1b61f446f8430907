/*
 * Holds the code countdown length that RegistActivity's timer counts from.
 */
package library.common.util;

public class StaticConfig {
    /**
     * 获取验证码的倒计时秒数
     */
    public static final long MAX_COUNT_TIME = 60;
}
