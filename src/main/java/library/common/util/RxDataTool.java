/*
 * Formats a byte count with three decimals in B, KB, MB or GB, picking the largest unit whose
 * 1024-step threshold the count reaches.
 */
package library.common.util;

import java.util.Locale;

public class RxDataTool {

    /**
     * 字节数转合适的单位, 如 1536 -> "1.500KB"
     */
    public static String byte2FitSize(long byteNum) {
        // Example: 5242880 is not below 1048576 but is below 1073741824, so it prints 5.000MB; the
        // decimal separator follows the default locale.
        if (byteNum < 1024) {
            return String.format(Locale.getDefault(), "%.3fB", (double) byteNum);
        } else if (byteNum < 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.3fKB", (double) byteNum / 1024);
        } else if (byteNum < 1024 * 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.3fMB", (double) byteNum / (1024 * 1024));
        } else {
            return String.format(Locale.getDefault(), "%.3fGB", (double) byteNum / (1024 * 1024 * 1024));
        }
    }
}
