// Stand-in for AdvancedLuban (me.shaohui.advancedluban): result of compressing several images.
package me.shaohui.advancedluban;

import java.io.File;
import java.util.List;

public interface OnMultiCompressListener {
    void onStart();

    void onError(Throwable e);

    /** The compressed files, in the order of the input files. */
    void onSuccess(List<File> fileList);
}
