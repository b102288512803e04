/*
 * Checks the resource dialog's two exits. Cancel leaves the resource as it was. OK writes the
 * short cut, cut to its first seven characters ("ABCDEFGHIJ" becomes "ABCDEFG"), writes the note,
 * and gives the resource a new preference object.
 */
package timetable.school;

import static org.junit.Assert.*;

import org.junit.Test;

import timetable.data.Resource;
import timetable.data.TimePreference;
import timetable.util.Config;

public class EditResourceDlgTest {

	@Test
	public void okWritesTruncatedShortCutAndPreferenceCancelNothing() throws Exception {
		Config config = new Config();
		Resource r = new Resource(config, "T1", "Teacher", null);
		TimePreference pref = r.getPreference();
		EditResourceDlg dlg = new EditResourceDlg(null, "t", config, r);
		dlg.shortCutField.setText("ABCDEFGHIJ");
		// Cancel comes first and the short cut stays "T1", so the typed text only reaches the
		// resource through OK.
		dlg.cancelButton.doClick();
		assertEquals(EditResourceDlg.RET_CANCEL, dlg.getReturnStatus());
		assertEquals("T1", r.shortCut);

		dlg = new EditResourceDlg(null, "t", config, r);
		dlg.shortCutField.setText("ABCDEFGHIJ");
		dlg.noteField.setText("n");
		dlg.okButton.doClick();
		assertEquals(EditResourceDlg.RET_OK, dlg.getReturnStatus());
		assertEquals("ABCDEFG", r.shortCut);
		assertEquals("n", r.note);
		// A new preference object shows that OK replaced the preference rather than leaving the
		// old one in place.
		assertNotSame(pref, r.getPreference());
	}
}
