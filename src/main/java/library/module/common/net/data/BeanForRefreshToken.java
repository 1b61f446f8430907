/*
 * Plain data holder for a refresh-token response, with the refresh token nested inside it as an
 * object.
 */
package library.module.common.net.data;

/**
 *  刷新token response实体
 */
public class BeanForRefreshToken {

    public String value;
    public int expiresIn;
    public String tokenType;
    public RefreshToken refreshToken;

    public class RefreshToken{
        public String value;
    }
}
