/*
 * Persists one User object to a private app file through Java serialization and reads it back. All
 * callers share one lazily created instance. saveMember overwrites the file, getMember
 * deserializes it, and checkUser reports whether a readable user exists.
 */
package com.garvalio.lehelper.util;

import android.content.Context;

import com.garvalio.lehelper.bean.User;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class StoreMember {
    public static final String FILE_NAME = "store_userinfo";
    public static StoreMember mStore;

    public static StoreMember getInstance() {
        if (mStore == null) {
            mStore = new StoreMember();
        }
        return mStore;
    }

    private StoreMember() {
    }

    //保存用户信息，把User对象用ObjectOutputStream保到缓存
    public void saveMember(Context context, User memberInfo) {
        try {
            // MODE_PRIVATE truncates any earlier file, so only the latest User is kept. User must
            // be serializable, or writeObject throws an IOException that is caught below.
            FileOutputStream outStream = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
            try {
                ObjectOutputStream oos = new ObjectOutputStream(outStream);
                oos.writeObject(memberInfo);
                oos.flush();
                oos.close();
            } finally {
                outStream.close();
            }
        } catch (IOException e) {
            // Failures are only printed and the method returns normally, so callers cannot tell
            // that a save failed.
            e.printStackTrace();
        }
    }

    /**
     * 获取用户信息
     *
     * @param context
     * @return
     */
    public User getMember(Context context) {
        User memberInfo = null;
        try {
            File file = new File(context.getFilesDir(), FILE_NAME);
            if (file.exists()) {
                FileInputStream fis = context.openFileInput(FILE_NAME);
                try {
                    ObjectInputStream ois = new ObjectInputStream(fis);
                    memberInfo = (User) ois.readObject();
                    fis.close();
                    ois.close();
                } finally {
                    fis.close();
                }
            }
        } catch (Exception e) {
            // Any failure, such as a corrupt file or a stored object that is not a User, yields
            // null, the same result as a missing file.
            memberInfo = null;
        }
        return memberInfo;
    }


    /**
     * 检查是否有用户信息
     * @param context
     * @return
     */
    public boolean checkUser(Context context) {
        // Each call does a full file read and deserialization just to answer yes or no.
        User user = getMember(context);
        if (user == null) {
            return false;
        } else
            return true;


    }
}
