/*
 * Checks that GlobalTimePreferencePanel has one component per slot, and that each click on
 * component 2 advances slot 2 through FREE, HARD and SOFT while slot 1 keeps the SOFT level of a
 * new preference.
 */
package timetable.gui;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.event.MouseEvent;

import org.junit.Test;

import timetable.data.TimePreference;
import timetable.util.Config;

public class GlobalTimePreferencePanelTest {

	@Test
	public void clickCyclesLevelOfThatSlot() throws Exception {
		Config config = new Config();
		TimePreference pref = new TimePreference(config);
		GlobalTimePreferencePanel panel = new GlobalTimePreferencePanel(config, pref);
		assertEquals(pref.size(), panel.getComponentCount());
		int[] expected = {TimePreference.FREE, TimePreference.HARD, TimePreference.SOFT};
		for (int i = 0; i < expected.length; i++) {
			// The same cell is clicked three times, once per expected level.
			Component cell = panel.getComponent(2);
			cell.dispatchEvent(new MouseEvent(cell, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
			assertEquals(expected[i], pref.getLevel(2));
			assertEquals(TimePreference.SOFT, pref.getLevel(1));
		}
	}
}
