/*
 * Holds one string, dataC, received after a successful login; it is set by the constructor and
 * printed by toString.
 */
package library.signal.bean;

/**
 *
 * <p>描述：登录成功后获取数据</p>
 */
public class InfoPsdData {

    public String dataC;

    public InfoPsdData(String dataC) {
        this.dataC = dataC;
    }

    @Override
    public String toString() {
        return "InfoPsdData{" +
                "dataC='" + dataC + '\'' +
                '}';
    }
}
