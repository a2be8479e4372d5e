/*
 * Stages a system update by copying update.zip from a given directory to /cache/update.zip on a
 * background thread. After the copy, it calls the platform upgrade on /cache and broadcasts
 * MASTER_CLEAR with /cache as the mount point. upgrade deletes any old staged file and checks free
 * space before it starts the copy. The context is kept in a static field that the copy thread
 * reads when it finishes.
 */
package com.norretec.services;

import android.content.Context;
import android.content.Intent;
import android.os.StatFs;
import android.util.Log;

import com.selnelor.android.hisysmanager.HiSysManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class UpgradeUtils {
    private UpgradeUtils() {

    }
    private static Context mContext;

    /**
     * Returns a new instance on every call. The only shared state is the static context, which
     * each upgrade overwrites.
     */
    public static UpgradeUtils getInstance() {
        return new UpgradeUtils();
    }

    public void upgrade(Context context, String updatePackage) {
        mContext = context;
        // updatePackage names a directory, and the file inside it must be called update.zip.
        File updateFile = new File(updatePackage, "update.zip");
        // The old staged file is deleted before the space check so that its space counts as free.
        deleteUpdateFile();
        if (hasEnoughSpace(updateFile, "/cache")) {
            copyUpdateToCache(updateFile, "/cache/update.zip");
        } else {
            Log.d("UpgradeUtils", "upgrade: not EnoughSpace");
        }
    }

    private void deleteUpdateFile() {
        File dF = new File("/cache/update.zip");
        if (dF.exists()) {
            dF.delete();
        }
    }

    private boolean hasEnoughSpace(File updateFile, String saveDir) {
        StatFs sf = new StatFs(saveDir);
        long size = updateFile.length();
        // Free space is block size times available blocks, widened to long first so the product
        // cannot overflow an int. Example: 4096-byte blocks with 1000 available give 4,096,000
        // bytes, enough for a 4 MB file but not for a 5 MB one. A missing source file has length 0
        // and passes.
        long block = (long) sf.getBlockSize() * sf.getAvailableBlocks();
        return block >= size;
    }

    private void copyUpdateToCache(final File updateFile, final String savePath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream is = null;
                OutputStream os = null;
                File f = new File(savePath);
                try {
                    if (f.exists()) f.delete();
                    is = new FileInputStream(updateFile);
                    os = new FileOutputStream(savePath);
                    int byteCount = 0;
                    byte []bytes = new byte[1024*1024];
                    // Copies in 1 MB chunks until read returns -1 at the end of the file.
                    while ((byteCount = is.read(bytes)) > 0) {
                        os.write(bytes, 0, byteCount);
                    }
                    os.flush();
                    // The upgrade call and the MASTER_CLEAR broadcast run only after the whole
                    // file has been written and flushed, and any exception skips them.
                    HiSysManager sysManager = new HiSysManager();
                    sysManager.upgrade("/cache");
                    Intent intent = new Intent("android.intent.action.MASTER_CLEAR");
                    intent.putExtra("mount_point", "/cache");
                    mContext.sendBroadcast(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Both streams are closed here whether or not the copy succeeded.
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (os != null) {
                            os.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }
}
