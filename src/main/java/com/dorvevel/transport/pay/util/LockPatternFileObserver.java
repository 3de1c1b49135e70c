/*
 * Watches a path with the caller's event mask and logs each event. Whenever an event names
 * gesture.key, it resets Database.patternSet according to whether Database.lockFile has non-zero
 * length.
 */
package com.dorvevel.transport.pay.util;

import android.os.FileObserver;
import android.util.Log;

// 用于监听文件的添加/修改/删除,因为手势密码文件存储在文件目录中，所以要实时监听文件的变化
class LockPatternFileObserver extends FileObserver {

    public LockPatternFileObserver(String path, int mask) {
        super(path, mask);
    }

    @Override
    public void onEvent(int event, String path) {
        Log.d("LockPatternUtils", "file path" + path);
        // path is relative to the watched directory (UserUtils.getLockFilePath)
        if ("gesture.key".equals(path)) {
            Log.d("LockPatternUtils", "lock pattern file changed");
            Database.patternSet.set(Database.lockFile.length() > 0);
        }
    }
}
