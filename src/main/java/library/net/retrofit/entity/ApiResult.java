/*
 * Base of API responses: Code defaults to 0 and Msg to an empty string.
 */
package library.net.retrofit.entity;

/**
 * 接口返回数据类型最外面的基类
 */

 public class ApiResult {

    public int Code = 0;
    public String Msg = "";

}
