/*
 * Stand-in for the maker's MIDP layer on Android (stubs/): a record store kept as a file
 * "<name>.rms" in the application's files folder, so its records outlive the app. Records are
 * numbered from 1.
 */
package javax.microedition.rms;

import inlogic.android.app.InlogicMidletActivity;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Holds all records in memory and rewrites the whole file, as a count then length-prefixed
 * records, after each add or set. Unlike MIDP, closeRecordStore does nothing, getRecord returns
 * the stored array instead of a copy, and a bad id throws plain RecordStoreException.
 */
public class RecordStore {
	private final File file;
	private final Vector records = new Vector();

	private RecordStore(File file) throws IOException {
		this.file = file;
		if (file.exists()) {
			DataInputStream in = new DataInputStream(new FileInputStream(file));
			try {
				for (int count = in.readInt(); count > 0; count--) {
					byte[] record = new byte[in.readInt()];
					in.readFully(record);
					records.addElement(record);
				}
			} finally {
				in.close();
			}
		}
	}

	public static RecordStore openRecordStore(String name, boolean createIfNecessary) throws RecordStoreException {
		File file = new File(InlogicMidletActivity.DEFAULT_ACTIVITY.getFilesDir(), name + ".rms");
		boolean exists = file.exists();
		if (!exists && !createIfNecessary)
			throw new RecordStoreException("no record store " + name);
		try {
			RecordStore store = new RecordStore(file);
			if (!exists)
				store.write();
			return store;
		} catch (IOException e) {
			throw new RecordStoreException(e.toString());
		}
	}

	public void closeRecordStore() {
	}

	public int getNumRecords() {
		return records.size();
	}

	public byte[] getRecord(int recordId) throws RecordStoreException {
		if (recordId < 1 || recordId > records.size())
			throw new RecordStoreException("no record " + recordId);
		return (byte[]) records.elementAt(recordId - 1);
	}

	public int addRecord(byte[] data, int offset, int length) throws RecordStoreException {
		records.addElement(copy(data, offset, length));
		write();
		return records.size();
	}

	public void setRecord(int recordId, byte[] data, int offset, int length) throws RecordStoreException {
		getRecord(recordId);
		records.setElementAt(copy(data, offset, length), recordId - 1);
		write();
	}

	private static byte[] copy(byte[] data, int offset, int length) {
		byte[] record = new byte[length];
		System.arraycopy(data, offset, record, 0, length);
		return record;
	}

	private void write() throws RecordStoreException {
		try {
			DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
			try {
				out.writeInt(records.size());
				for (int i = 0; i < records.size(); i++) {
					byte[] record = (byte[]) records.elementAt(i);
					out.writeInt(record.length);
					out.write(record);
				}
			} finally {
				out.close();
			}
		} catch (IOException e) {
			throw new RecordStoreException(e.toString());
		}
	}
}
