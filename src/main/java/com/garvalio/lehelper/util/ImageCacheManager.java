/*
 * Clears and measures Glide's image caches through one shared instance. Glide's disk cache is
 * cleared off the main thread, and its memory cache only from the main thread. clearAllCache also
 * deletes the image_manager_disk_cache folder under the external cache directory. getCacheSize
 * sums the same-named folder under the internal cache directory and formats the total with
 * 1024-based units.
 */
package com.garvalio.lehelper.util;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.bumptech.glide.Glide;

import java.io.File;
import java.math.BigDecimal;

/**
 * 基于Glide的图片缓存管理
 */
public class ImageCacheManager {

    private static ImageCacheManager instance;

    /**
     * The instance is created on the first call and reused by every later call.
     */
    public static ImageCacheManager getInstance(){
        if(instance==null){
            instance = new ImageCacheManager();
        }
        return instance;
    }

    /**
     * 清除硬盘缓存
     * 在主线程调用时切到子线程执行
     */
    public void clearDiskCache(Context context){
        try {
            // Glide requires clearDiskCache to run on a background thread, so a main-thread caller
            // gets a new thread. In that case the call returns before the clearing has finished.
            if(Looper.myLooper()==Looper.getMainLooper()){
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context).clearDiskCache();
                    }
                }).start();
            }else{
                Glide.get(context).clearDiskCache();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 清除内存缓存
     * 只在主线程中执行
     */
    public void clearMemoryCache(Context context){
        try {
            // Glide requires clearMemory on the main thread; from any other thread this method
            // does nothing.
            if(Looper.myLooper()==Looper.getMainLooper()){
                Glide.get(context).clearMemory();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 清除缓存
     */
    public void clearAllCache(Context context){
        clearDiskCache(context);
        clearMemoryCache(context);
        // The folder under the external cache directory is deleted here as well. When the disk
        // clear was started on a background thread, this deletion may run while that clear is
        // still in progress.
        deleteRecursive(context.getExternalCacheDir()+"/image_manager_disk_cache",true);
    }

    public String getCacheSize(Context context){
        String cacheSize = "";
        try {
            // Measures only the folder under the internal cache directory; a missing folder makes
            // listFiles() return null, and the size comes out as 0.
            File mInternalCacheDir = new File(context.getCacheDir() + "/image_manager_disk_cache");
            long size = getDirectorySize(mInternalCacheDir);

            cacheSize=formatCacheSize(size);
        }catch (Exception e){
            e.printStackTrace();
        }
        return cacheSize;
    }


    // 计算指定文件/目录的大小
    private long getDirectorySize(File f) throws Exception
    {
        long size = 0;
        try {
            // A null listing throws inside the loop; the catch keeps whatever was already summed.
            File flist[] = f.listFiles();
            for (File tmp : flist) {
                if (tmp.isDirectory()) {
                    size = size + getDirectorySize(tmp);
                } else {
                    size = size + tmp.length();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Children are deleted first, since a directory can only be removed once it is empty; with
     * deleteRoot true the root is removed only if nothing is left in it.
     */
    private void deleteRecursive(String rootPath,boolean deleteRoot) {
        if(!TextUtils.isEmpty(rootPath)){
            try {
                File root = new File(rootPath);
                if (root.isDirectory()) {
                    File[] files = root.listFiles();
                    for (File file : files) {
                        deleteRecursive(file.getAbsolutePath(),true);
                    }
                }
                if(deleteRoot){
                    if(!root.isDirectory()){
                        root.delete();
                    }else{
                        if(root.listFiles().length==0){
                            root.delete();
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }


    private static String formatCacheSize(double size) {
        String cacheSize = "";
        //如果小于1KB
        if (size/1024 < 1) {
            // size is a double, so 500 is shown as "500.0Byte".
            cacheSize=size+"Byte";
        } else {
            //大于1KB的情况
            size = size/1024;
            //如果大小在1KB~1M之间
            if (size/1024<1) {
                //保留两位显示数字
                BigDecimal b=new BigDecimal(Double.toString(size));
                // Kilobyte sizes are rounded half-up to two places, so 1536 bytes is shown as
                // "1.50KB"; the MB, GB and TB branches round the same way.
                b=b.setScale(2, BigDecimal.ROUND_HALF_UP);
                cacheSize=b.toPlainString()+"KB";
            }else{
                //变为MB为单位
                size = size/1024;
                //如果大小在1M~1G之间
                if (size/1024<1) {
                    //保留两位显示数字
                    BigDecimal b=new BigDecimal(Double.toString(size));
                    b=b.setScale(2, BigDecimal.ROUND_HALF_UP);
                    cacheSize=b.toPlainString()+"MB";
                } else {
                    //变为GB为单位
                    size = size/1024;
                    //如果大小在1G~1T之间
                    if (size/1024<1) {
                        //保留两位显示数字
                        BigDecimal b=new BigDecimal(Double.toString(size));
                        b=b.setScale(2, BigDecimal.ROUND_HALF_UP);
                        cacheSize=b.toPlainString()+"GB";
                    }else{
                        //变为T为单位
                        size = size/1024;
                        //保留两位显示数字
                        BigDecimal b=new BigDecimal(size);
                        b=b.setScale(2, BigDecimal.ROUND_HALF_UP);
                        cacheSize=b.toPlainString()+"TB";
                    }
                }
            }
        }
        return cacheSize;
    }
}
