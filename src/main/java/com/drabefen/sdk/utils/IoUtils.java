/*
 * Closes streams quietly and stores or loads a single object with Java serialization, reporting
 * failures by printing the stack trace rather than throwing.
 */
package com.drabefen.sdk.utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 有关流操作的帮助类
 */
public final class IoUtils {
    private IoUtils() {
        // Throwing here also blocks instantiation through reflection.
        throw new UnsupportedOperationException("Unsupported Operation");
    }

    /**
     * 关闭IO
     *
     * @param closeable 实现 Closeable 接口的类型（例如：IO 流、服务器端）
     */
    public static void closeIo(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static Object readObject(File file) {
        // Returns null for a missing path or a directory, and also for any read or deserialization
        // failure, so a null result does not tell the caller which case occurred.
        if (!file.exists() || !file.isFile()) {
            return null;
        }

        Object result = null;
        ObjectInputStream objectInputStream = null;
        try {
            objectInputStream = new ObjectInputStream(new FileInputStream(file));
            result = objectInputStream.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeIo(objectInputStream);
        }

        return result;
    }

    public static void writeObject(Serializable serializable, File file) {
        ObjectOutputStream objectOutputStream = null;
        try {
            // The file is replaced, not appended to; closing the object stream in finally flushes
            // it and closes the file stream beneath it.
            objectOutputStream = new ObjectOutputStream(new FileOutputStream(file));
            objectOutputStream.writeObject(serializable);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeIo(objectOutputStream);
        }
    }
}
