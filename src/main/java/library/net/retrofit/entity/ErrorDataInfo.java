/*
 * Mutable holder of one changeMessage string, set either through the one-argument constructor or
 * through the setter after the no-argument constructor. toString embeds the message and prints
 * null when it is unset.
 */
package library.net.retrofit.entity;

public class ErrorDataInfo {

    private String changeMessage;

    public ErrorDataInfo() {

    }

    @Override
    public String toString() {
        return "ErrorDataInfo{" +
                "changeMessage='" + changeMessage + '\'' +
                '}';
    }

    public String getChangeMessage() {
        return changeMessage;
    }

    public void setChangeMessage(String changeMessage) {
        this.changeMessage = changeMessage;
    }

    public ErrorDataInfo(String changeMessage) {
        this.changeMessage = changeMessage;
    }
}
