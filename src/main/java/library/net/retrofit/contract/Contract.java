package library.net.retrofit.contract;

public class Contract {
    /**
     * 服务器地址, 以"/"结尾; 由系统属性 unso.baseUrl 指定, 默认本机
     */
    public static String BaseUrl = System.getProperty("unso.baseUrl", "http://127.0.0.1:8080/");

    /**
     * DES密钥后5位, "@#$" + keyEnd 为8字节的密钥
     */
    public static final String keyEnd = "Lk7q2";
}
