import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * The saved options and progress, one record in the record store
 */
public final class SaveData
{
	private static final String STORE_NAME					= "save";

	// Sound option: 0 off, 1 on

	public int sound										= 1;

	// Notepad cells: 0 open, 1 solved

	public int[] notes										= null;

	public SaveData(Application application)
	{
		this.notes = new int[9];
	}

	/**
	 * Reads the record, or keeps the defaults when there is none yet
	 * @throws Exception
	 */
	public final void load() throws Exception
	{
		RecordStore store;
		DataInputStream in;
		int index;

		store = RecordStore.openRecordStore(STORE_NAME, true);
		try
		{
			if (store.getNumRecords() > 0)
			{
				in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
				this.sound = in.readInt();
				for (index = 0; index < this.notes.length; index++)
				{
					this.notes[index] = in.readInt();
				}
			}
		}
		finally
		{
			store.closeRecordStore();
		}
	}

	/**
	 * Writes the record; a failure leaves the last saved one
	 */
	public final void save()
	{
		RecordStore store;
		ByteArrayOutputStream bytes;
		DataOutputStream out;
		byte[] data;
		int index;

		try
		{
			bytes = new ByteArrayOutputStream();
			out = new DataOutputStream(bytes);
			out.writeInt(this.sound);
			for (index = 0; index < this.notes.length; index++)
			{
				out.writeInt(this.notes[index]);
			}
			data = bytes.toByteArray();

			store = RecordStore.openRecordStore(STORE_NAME, true);
			if (store.getNumRecords() > 0)
			{
				store.setRecord(1, data, 0, data.length);
			}
			else
			{
				store.addRecord(data, 0, data.length);
			}
			store.closeRecordStore();
		}
		catch (Exception e)
		{
			System.out.println("Saving failed: " + e);
		}
	}

	/**
	 * Puts back the defaults, sound on and no cell solved, and saves them
	 */
	public final void reset()
	{
		int index;

		this.sound = 1;
		for (index = 0; index < this.notes.length; index++)
		{
			this.notes[index] = 0;
		}

		save();
	}
}
