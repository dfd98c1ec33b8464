/*
 * Persistent MIDP record store, one shared instance per name while it is open. openRecordStore
 * reads the store's file into a sorted map of record id to bytes, or writes a new empty file, and
 * each addRecord or setRecord rewrites the whole file. initRecordStore must run first, since every
 * file lives in the directory it sets. Static operations lock openStores, record operations lock
 * the store itself.
 */
package javax.microedition.rms;

import android.app.Activity;
import android.content.Context;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.TreeMap;

/**
 * A record store kept as one file in the application's private storage, written again after every
 * change so that it survives a restart of the application.
 */
public class RecordStore {

	private static File storeDir;
	/**
	 * Open stores by name, so two opens of one name share an instance; also the lock for every
	 * static operation and for closeRecordStore.
	 */
	private static final HashMap<String, RecordStore> openStores = new HashMap<String, RecordStore>();

	private final String name;
	private final File file;
	private final TreeMap<Integer, byte[]> records = new TreeMap<Integer, byte[]>();
	/**
	 * Saved in the file with the records, so ids keep rising across restarts instead of starting
	 * at 1 again.
	 */
	private int nextRecordId = 1;
	private int openCount;

	private RecordStore(String name, File file) {
		this.name = name;
		this.file = file;
	}

	/**
	 * Called at start-up: stores are read from the activity's private storage from now on.
	 */
	public static void initRecordStore(Activity activity) {
		synchronized (openStores) {
			storeDir = activity.getApplicationContext().getDir("rms", Context.MODE_PRIVATE);
			openStores.clear();
		}
	}

	public static RecordStore openRecordStore(String recordStoreName, boolean createIfNecessary)
			throws RecordStoreException, RecordStoreFullException, RecordStoreNotFoundException {
		synchronized (openStores) {
			RecordStore store = openStores.get(recordStoreName);
			if (store == null) {
				store = new RecordStore(recordStoreName, storeFile(recordStoreName));
				if (store.file.exists()) {
					store.load();
				} else if (createIfNecessary) {
					// A new store is written at once as an 8-byte header, next id 1 and no
					// records, so the file exists for the next open.
					store.save();
				} else {
					throw new RecordStoreNotFoundException(recordStoreName);
				}
				// Reached only when load or save succeeded, so a failed open leaves nothing in the
				// map.
				openStores.put(recordStoreName, store);
			}
			store.openCount++;
			return store;
		}
	}

	/**
	 * Fails while the store is still open.
	 */
	public static void deleteRecordStore(String recordStoreName)
			throws RecordStoreException, RecordStoreNotFoundException {
		synchronized (openStores) {
			if (openStores.containsKey(recordStoreName)) {
				throw new RecordStoreException("Record store is open: " + recordStoreName);
			}
			// File.delete returns false when there is no such file, reported as a missing store.
			if (!storeFile(recordStoreName).delete()) {
				throw new RecordStoreNotFoundException(recordStoreName);
			}
		}
	}

	public void closeRecordStore() throws RecordStoreException {
		synchronized (openStores) {
			// Each open must be matched by one close; after the last, the next open makes a new
			// instance and rereads the file.
			if (--openCount <= 0) {
				openStores.remove(name);
			}
		}
	}

	public synchronized int getNumRecords() throws RecordStoreException {
		return records.size();
	}

	public synchronized int addRecord(byte[] data, int offset, int numBytes) throws RecordStoreException {
		int recordId = nextRecordId++;
		records.put(recordId, copy(data, offset, numBytes));
		// If save throws, the record stays in memory with its id taken, and the exception reaches
		// the caller.
		save();
		return recordId;
	}

	public synchronized byte[] getRecord(int recordId) throws RecordStoreException {
		byte[] data = records.get(recordId);
		if (data == null) {
			throw new RecordStoreException("Invalid record id: " + recordId);
		}
		return copy(data, 0, data.length);
	}

	public synchronized void setRecord(int recordId, byte[] newData, int offset, int numBytes)
			throws RecordStoreException {
		if (!records.containsKey(recordId)) {
			throw new RecordStoreException("Invalid record id: " + recordId);
		}
		records.put(recordId, copy(newData, offset, numBytes));
		save();
	}

	/**
	 * The file name is the store name in hexadecimal, so that any store name makes a valid file name.
	 */
	private static File storeFile(String recordStoreName) throws RecordStoreException {
		if (storeDir == null) {
			throw new RecordStoreException("Record stores are not initialised.");
		}
		StringBuilder fileName = new StringBuilder();
		for (int i = 0; i < recordStoreName.length(); i++) {
			// OR-ing 0x10000 forces five hex digits, and dropping the leading 1 leaves exactly
			// four per char: 'a' (0x61) gives 10061 and then 0061, so the name ab becomes
			// 00610062.rs.
			fileName.append(Integer.toHexString(recordStoreName.charAt(i) | 0x10000).substring(1));
		}
		return new File(storeDir, fileName.append(".rs").toString());
	}

	private static byte[] copy(byte[] data, int offset, int numBytes) {
		byte[] result = new byte[numBytes];
		System.arraycopy(data, offset, result, 0, numBytes);
		return result;
	}

	private void load() throws RecordStoreException {
		try {
			// File layout, all ints big-endian as DataOutputStream writes them: next record id,
			// record count, then for each record its id, its length and its bytes.
			DataInputStream in = new DataInputStream(new FileInputStream(file));
			try {
				nextRecordId = in.readInt();
				int count = in.readInt();
				for (int i = 0; i < count; i++) {
					int recordId = in.readInt();
					byte[] data = new byte[in.readInt()];
					in.readFully(data);
					records.put(recordId, data);
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new RecordStoreException(e.toString());
		}
	}

	private void save() throws RecordStoreException {
		try {
			DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
			try {
				out.writeInt(nextRecordId);
				out.writeInt(records.size());
				for (Integer recordId : records.keySet()) {
					byte[] data = records.get(recordId);
					out.writeInt(recordId);
					out.writeInt(data.length);
					out.write(data);
				}
			} finally {
				out.close();
			}
		} catch (IOException e) {
			throw new RecordStoreFullException(e.toString());
		}
	}
}
