package sk.minotra.RedGreenBlueOrange.text;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

import sk.minotra.RedGreenBlueOrange.X;

/**
 * Texts of one language, read from a UTF-8 file with a line "index=text" each.
 */
public class ResourceBundle {
	private Hashtable texts = new Hashtable();

	public ResourceBundle(X midlet, String path) {
		InputStream in = midlet.getClass().getResourceAsStream(path);
		if (in == null) {
			System.out.println("ERROR: " + path);
			return;
		}
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				int separator = line.indexOf('=');
				if (separator > 0)
					texts.put(Integer.valueOf(line.substring(0, separator).trim()), line.substring(separator + 1));
			}
			reader.close();
		} catch (IOException e) {
			System.out.println("ERROR: " + path);
		}
	}

	/**
	 * The text with this index, or an empty string when the file has none.
	 */
	public String getHashedString(int index) {
		String text = (String) texts.get(Integer.valueOf(index));
		return text == null ? "" : text;
	}
}
