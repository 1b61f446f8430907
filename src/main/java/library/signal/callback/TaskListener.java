/*
 * Task listener: loadOver gets a file path, cancle takes no arguments, and doReloadingAsyTask gets
 * a key and a file name.
 */
package library.signal.callback;

public interface TaskListener {
    void loadOver(String filePath);

    void cancle();

    void doReloadingAsyTask(String key, String fileName);
}
