import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filtering class for use when specifying filenames in filing
 * dialogs.
 */
public class DotDataFileFilter extends FileFilter {

	private static final String SOURCE_FILE = "DotDataFileFilter.nrx";
	static final boolean YES = true;
	static final boolean NO = false;

	private String stem = null;
	private String fullDescription = null;

	/**
	 * Set up criteria for acceptance.
	 *
	 * @param identification a string with which a file must begin
	 * @param description a description of the pattern
	 */
	public DotDataFileFilter(String identification,
							 String description) {
		this.stem = identification;
		// "(.data)" is appended directly to the description with no separating space.
		this.fullDescription = (description + "(.data)");
	}

	/**
	 * Return true if the argument is a directory or a file whose
	 * name matches the pattern.
	 *
	 * @return true if the conditions are satisfied (false otherwise)
	 * @param f a pathname
	 */
	public boolean accept(File f) {
		String type;
		String subject;
		type = null;
		subject = null;
		if (f != null) {
			if (f.isDirectory()) {
				return YES;
			}
			else if (f.getName().toLowerCase().equals("pieces.data")) {
				return NO;
			}
			else {
				subject = getStem(f);
				type = getExtension(f);
				if (type == null) {
					return NO;
				}
				else if (type.equals("data")) {
					if (subject == null) {
						return NO;
					}
					else if (subject.startsWith(this.stem.toLowerCase())) {
						return YES;
					}
					else {
						return NO;
					}
				}
				else {
					return NO;
				}
			}
		}
		else {
			return NO;
		}
	}

	/**
	 * Return a specific description of the files accepted by
	 * this pattern.
	 *
	 * @return a fully qualified description
	 */
	public String getDescription() {
		return fullDescription;
	}

	/**
	 * Obtain the extension of the file which is to
	 * be recognised by this filter.
	 *
	 * @param f a file
	 * @return the extension or null
	 */
	private String getExtension(File f) {
		String extension;
		String name;
		int dot;
		extension = null;
		dot = 0;
		if (f != null) {
			name = f.getName();
			dot = name.lastIndexOf(".");
			// A leading dot, as in ".data", or a trailing dot, as in "x.", gives no extension.
			// "save.Data" gives "data".
			if ((dot > 0 & dot < name.length() - 1)) {
				extension = name.substring(dot + 1).toLowerCase();
			}
			else {
				extension = null;
			}
		}
		else {
			extension = null;
		}
		return extension;
	}

	/**
	 * Obtain the stem of the file which is to
	 * be recognised by this filter.
	 *
	 * @param f the file
	 * @return the stem or null if non-existent
	 */
	private String getStem(File f) {
		String fileStem;
		String name;
		int dot;
		fileStem = null;
		dot = 0;
		if (f != null) {
			name = f.getName();
			dot = name.lastIndexOf(".");
			// The stem ends before the last dot, so "a.b.data" has stem "a.b".
			if ((dot > 0 & dot < name.length() - 1)) {
				fileStem = name.substring(0, dot).toLowerCase();
			}
			else {
				fileStem = null;
			}
		}
		else {
			fileStem = null;
		}
		return fileStem;
	}
}
