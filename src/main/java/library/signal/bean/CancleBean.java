/*
 * Empty class whose instances carry no data.
 */
package library.signal.bean;

public class CancleBean {
}
