/*
 * Turns the handler's output into a byte array and keeps it as record 1 of the named store, adding
 * the record when the store is empty and overwriting it otherwise. load reads record 1 back
 * through the handler. Errors never escape: load reports them as false, and write only prints
 * them.
 */
package sk.minotra.RedGreenBlueOrange.rms;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * A record store holding its handler's data as its first record.
 */
public class RMSConnect {
	private String rmsName;
	private RMSHandler handler;

	public RMSConnect(String rmsName, RMSHandler handler) {
		this.rmsName = rmsName;
		this.handler = handler;
	}

	public boolean isExist() {
		try {
			// Opening without create throws when the store is missing, which is how absence is
			// detected.
			RecordStore.openRecordStore(rmsName, false).closeRecordStore();
			return true;
		} catch (RecordStoreException e) {
			return false;
		}
	}

	/**
	 * Hands the stored data to the handler; false when nothing is stored.
	 */
	public boolean load() {
		try {
			RecordStore rs = RecordStore.openRecordStore(rmsName, false);
			byte[] data = rs.getRecord(1);
			rs.closeRecordStore();
			handler.load(new DataInputStream(new ByteArrayInputStream(data)), rmsName);
			return true;
		} catch (RecordStoreException e) {
			return false;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Stores the handler's defaults and loads them into it.
	 */
	public void create() {
		write(true);
		// Reloading hands the defaults just written back to the handler, so its fields match the
		// store.
		load();
	}

	public void save() {
		write(false);
	}

	private void write(boolean defaults) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bytes);
			if (defaults)
				handler.setDefault(dos, rmsName);
			else
				handler.save(dos, rmsName);
			byte[] data = bytes.toByteArray();

			// true creates the store on the first write; the first record added to a new store
			// gets id 1, the id load reads.
			RecordStore rs = RecordStore.openRecordStore(rmsName, true);
			if (rs.getNumRecords() == 0)
				rs.addRecord(data, 0, data.length);
			else
				rs.setRecord(1, data, 0, data.length);
			rs.closeRecordStore();
		} catch (Exception e) {
			System.out.println("ERROR: rms " + rmsName + " " + e);
		}
	}
}
