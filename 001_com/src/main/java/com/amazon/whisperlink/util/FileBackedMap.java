/*
 * Keeps a HashMap whose contents persist to one file through Java serialization. The constructor
 * loads entries written by save, and put and remove mark the map as changed. save rewrites the
 * whole file only when something changed since the last load or save. The file holds an int count
 * followed by alternating key and value objects, so keys and values must be Serializable.
 */
package com.amazon.whisperlink.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

public class FileBackedMap<K, V> extends HashMap<K, V> {
    private File file;
    /**
     * True once the in-memory contents differ from what was last loaded or saved; save skips
     * writing while it is false.
     */
    private boolean modified;

    public FileBackedMap(File file) throws IOException {
        this.modified = false;
        this.file = file;
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(file)));
            int size = in.readInt();
            for (int i = 0; i < size; i++) {
                // super.put stores the loaded entry without setting modified, so a freshly loaded
                // map is not rewritten by save.
                super.put((K) in.readObject(), (V) in.readObject());
            }
        } catch (FileNotFoundException e) {
            // No saved file yet, start with an empty map.
        } catch (Exception e) {
            // A truncated or unreadable file, or a class that cannot be found, surfaces here as an
            // IOException and no map is constructed.
            throw new IOException("Unable to read existing file.", e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public V put(K key, V value) {
        V oldValue = super.put(key, value);
        this.modified = true;
        return oldValue;
    }

    @Override
    public V remove(Object key) {
        V entry = super.remove(key);
        // Only a removal that returned a non-null value marks the map changed.
        if (entry != null) {
            this.modified = true;
        }
        return entry;
    }

    public void save() throws IOException {
        if (this.modified) {
            ObjectOutputStream out = null;
            try {
                // FileOutputStream truncates the file, so the whole map is rewritten on each save.
                out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(this.file)));
                out.writeInt(size());
                for (Map.Entry<K, V> entry : entrySet()) {
                    out.writeObject(entry.getKey());
                    out.writeObject(entry.getValue());
                }
                out.flush();
                // Cleared only after every entry is written and flushed, so a failed save leaves the
                // flag set and the next save writes again.
                this.modified = false;
            } catch (Exception e) {
                throw new IOException("Failed to save file.", e);
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
