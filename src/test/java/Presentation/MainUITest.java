/*
 * Drives the real MainUI window through its components, found by type or by button text, and
 * checks what a user would see. Changes run on the event dispatch thread with invokeAndWait, so
 * the checks that follow see a finished update. Each test gets a new window in US English and
 * disposes it afterwards. The locale is set again after each test because the language box test
 * switches to Korean, and a later test must not start in another language.
 */
package Presentation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import BusinessLogic.TimePeriod;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JToggleButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The window as a user works it. Needs a display (xvfb-run where there is none).
 */
public class MainUITest {

    private MainUI ui;

    @Before
    public void openWindow() throws Exception {
        Locale.setDefault(Locale.US);
        ResourceBundle.clearCache();
        // The window is built on the event dispatch thread, as Swing components need.
        EventQueue.invokeAndWait(() -> ui = new MainUI());
    }

    @After
    public void closeWindow() {
        ui.dispose();
        Locale.setDefault(Locale.US);
        ResourceBundle.clearCache();
    }

    @Test
    public void languageBoxRetitlesAndRelabelsTheWindow() throws Exception {
        // The first combo box in component order is taken as the language box.
        JComboBox<?> languages = find(ui, JComboBox.class).get(0);
        List<Object> offered = new ArrayList<>();
        for (int i = 0; i < languages.getItemCount(); i++) {
            offered.add(languages.getItemAt(i));
        }
        assertEquals("Employee Tracking Interface", ui.getTitle());
        assertArrayEquals(new Object[]{Locale.US, Locale.KOREA, new Locale("ru", "RU")}, offered.toArray());

        EventQueue.invokeAndWait(() -> languages.setSelectedItem(Locale.KOREA));

        assertEquals("직원 근태 관리", ui.getTitle());
        assertNotNull(button("자동"));
    }

    @Test
    public void chosenStatusAndTypeArePunched() throws Exception {
        File punches = new File("php", "punches.csv");
        punches.delete();
        EventQueue.invokeAndWait(() -> {
            button("In").setSelected(true);
            button("Lunch").setSelected(true);
            // 101 is a listed half-day worker, so the Lunch choice is punched as Normal, which the
            // first line's codes and the log both show.
            enter("101");
            button("Out").setSelected(true);
            button("Break").setSelected(true);
            enter("5");
        });

        // The file is read right after invokeAndWait returns, so the punches must already be
        // written by then, during the Enter handling.
        List<String> lines = Files.readAllLines(punches.toPath());
        String log = find(ui, JTextPane.class).get(0).getText();
        // Each line is employee, time in seconds, type code and status code: 10,10 for Normal In
        // and 30,20 for Break Out.
        assertTrue(lines.get(0), lines.get(0).matches("101,\\d+,10,10"));
        assertTrue(lines.get(1), lines.get(1).matches("5,\\d+,30,20"));
        assertTrue(log, log.contains("Half day worker - Punch will be set to normal instead of lunch\n"));
        assertTrue(log, log.contains("Punch In OK\n"));
        assertTrue(log, log.contains("Punch Out OK\n"));
    }

    @Test
    public void resetSelectsAutoAndClearsTheNumber() throws Exception {
        JTextField number = find(ui, JTextField.class).get(0);
        JProgressBar bar = find(ui, JProgressBar.class).get(0);
        JToggleButton reportMode = button("Off");
        // Read before the reset, because the type chosen after it follows whether it is lunch
        // time.
        boolean lunch = new TimePeriod().isLunchTime();
        Field countDown = MainUI.class.getDeclaredField("countDown");
        countDown.setAccessible(true);
        EventQueue.invokeAndWait(() -> {
            button("Out").setSelected(true);
            button("Break").setSelected(true);
            reportMode.setSelected(true);
            number.setText("4a2");
        });
        assertEquals("42", number.getText());
        // Set by reflection to skip the wait. The 2.5 seconds of sleep then let the countdown run
        // out and reset the window.
        countDown.setInt(ui, 1); // The last second before the reset.

        Thread.sleep(2500);

        EventQueue.invokeAndWait(() -> {
            assertTrue(button("Auto").isSelected());
            assertEquals(lunch, button("Lunch").isSelected());
            assertEquals(!lunch, button("Normal").isSelected());
            assertFalse(reportMode.isSelected());
            assertEquals("", number.getText());
            assertTrue(bar.getValue() > 55);
        });
    }

    /**
     * Returns the first toggle button whose text matches exactly. A missing label throws
     * IllegalArgumentException carrying that text, so a renamed or untranslated button fails with
     * a clear message.
     */
    private JToggleButton button(String text) {
        for (JToggleButton button : find(ui, JToggleButton.class)) {
            if (button.getText().equals(text)) {
                return button;
            }
        }
        throw new IllegalArgumentException(text);
    }

    /**
     * Sets the number and sends Enter straight to the field's key listeners, skipping the event
     * queue. The punch therefore runs on the calling thread before this method returns.
     */
    private void enter(String employee) {
        JTextField number = find(ui, JTextField.class).get(0);
        number.setText(employee);
        KeyEvent enter = new KeyEvent(number, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n');
        for (KeyListener listener : number.getKeyListeners()) {
            listener.keyPressed(enter);
        }
    }

    /**
     * Depth-first search through every nested container, so the list follows component order and
     * get(0) is the first match in the window.
     */
    private static <T> List<T> find(Container container, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component child : container.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(find((Container) child, type));
            }
        }
        return found;
    }
}
