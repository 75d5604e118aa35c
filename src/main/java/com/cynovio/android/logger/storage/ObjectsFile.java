/*
 * Subclass of File that stores a sequence of Java-serialized objects and keeps an in-memory copy.
 * getObjects reads the whole file once and then serves the cached list; appendObjects writes new
 * objects after the existing ones or over the file, and applies the same change to the cache. The
 * cache is never refreshed from disk, so it matches the file only while writes go through this
 * same instance.
 */
package com.cynovio.android.logger.storage;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovio.android.file.AppendableObjectOutputStream;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 객체들을 담고 있는 파일
 *
 * @param <T> 객체의 형식
 */
public class ObjectsFile<T> extends File {

    private static final long serialVersionUID = -7992264512187863921L;
    /**
     * Null until the first read or write; after that it holds what this instance believes the file
     * contains.
     */
    @Nullable
    private List<T> mCachedObjects;

    /**
     * 객체를 담을 파일을 생성한다.
     *
     * @param pathName 파일 경로
     */
    public ObjectsFile(@NonNull String pathName) {
        super(pathName);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    private List<T> readObjects() throws IOException, ClassNotFoundException {
        List<T> objects = new ArrayList<>();
        FileInputStream fileInputStream = null;
        BufferedInputStream bufferedInputStream = null;
        ObjectInputStream objectInputStream = null;
        try {
            fileInputStream = new FileInputStream(this);
            bufferedInputStream = new BufferedInputStream(fileInputStream);
            // Reading the header of an empty file throws EOFException, caught below, so an empty
            // file yields an empty list. A missing file throws FileNotFoundException to the
            // caller.
            objectInputStream = new ObjectInputStream(bufferedInputStream);
            // The loop ends only by exception: EOFException at the end of data means success, and
            // any other IOException or ClassNotFoundException propagates. The whole file must read
            // as one object stream.
            while (true) {
                objects.add((T) objectInputStream.readObject());
            }
        } catch (EOFException eof) {
            // 파일의 끝까지 읽음
        }  finally {
            // Streams are closed outermost first; close errors are printed, not thrown, so they
            // never replace the read result.
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return objects;
    }

    private void writeObjects(@NonNull List<T> objects, boolean append) throws IOException {
        OutputStream fileOutputStream = null;
        OutputStream bufferedOutputStream = null;
        ObjectOutputStream objectOutputStream = null;
        try {
            // A plain ObjectOutputStream here would write a second stream header mid-file, which
            // the single ObjectInputStream in readObjects could not read past; this branch uses
            // AppendableObjectOutputStream instead.
            if (exists() && append) {
                fileOutputStream = new FileOutputStream(this, true);
                bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
                objectOutputStream = new AppendableObjectOutputStream(bufferedOutputStream);
            } else {
                // Otherwise the file is truncated and starts with a fresh stream header.
                fileOutputStream = new FileOutputStream(this, false);
                bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
                objectOutputStream = new ObjectOutputStream(bufferedOutputStream);
            }
            for (T object : objects) {
                objectOutputStream.writeObject(object);
            }
            // A write exception propagates after the finally block has closed all three streams.
            objectOutputStream.flush();
        } finally {
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @NonNull
    public List<T> getObjects() throws IOException, ClassNotFoundException {
        // Returns the cached list itself, not a copy, so a caller that changes it changes the
        // cache.
        if (mCachedObjects != null) {
            return mCachedObjects;
        }
        mCachedObjects = readObjects();
        return mCachedObjects;
    }

    public void appendObjects(@NonNull List<T> objects, boolean append) throws IOException, ClassNotFoundException {
        if (mCachedObjects == null) {
            // With no cache, an append to an existing file reads the file first so the cache
            // covers old and new objects; e.g. 3 stored plus 2 appended gives 5 cached.
            if (exists() && append) {
                mCachedObjects = readObjects();
            } else {
                mCachedObjects = new ArrayList<>();
            }
        } else {
            // On overwrite, the cached objects are dropped to match the truncated file.
            if (!append) {
                mCachedObjects.clear();
            }
        }
        // The write happens before the cache update, so if it throws, the new objects are not
        // added to the cache.
        writeObjects(objects, append);
        mCachedObjects.addAll(objects);
    }

    public ObjectsFile(@NonNull File file) {
        super(file.getAbsolutePath());
    }
}
