// Stand-in for Luban (top.zibin.luban), which no registry serves: own code, not the real library.
package top.zibin.luban;

import java.io.File;

/** Progress of one compression, reported on the main thread. */
public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
