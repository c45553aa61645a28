/*
 * Runs a time-clock window where an employee types a numeric number and presses Enter. The frame
 * fetches that employee's report through a PhpCommand, then either opens a report dialog or sends
 * a punch, fetches the report again to verify it, and writes every result to a read-only log pane.
 * A one-second Swing timer keeps focus on the input field and counts down from 60, and when the
 * count reaches zero it resets the selections. Every toggle button change and every key press in
 * the input restarts that count. A locale combo box changes the JVM default locale and relabels
 * the controls through Translate.
 */
package Presentation;

import BusinessLogic.CommandProcess;
import BusinessLogic.CommandProcessIOException;
import BusinessLogic.Employee;
import BusinessLogic.LastPunch;
import BusinessLogic.PhpCommand;
import BusinessLogic.PhpReportParser;
import BusinessLogic.PunchStatus;
import BusinessLogic.PunchType;
import BusinessLogic.ReportParser;
import BusinessLogic.TimePeriod;

import DataAccess.ConfigurationFileNotFoundException;
import DataAccess.DataAccessIOException;

import Media.Notification;

import Translation.Translate;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * The Swing timer and the event handlers all run on the event dispatch thread, so countDown and
 * the component states are read and written from that one thread.
 */
public class MainUI extends javax.swing.JFrame {

    /**
     * Creates new form MainUI
     */
    public MainUI() {
        // initComponents must run first, because every later step uses the components it creates.
        // populateUiLocale runs after the combo box's item listener is registered, and the
        // uiLocaleReady flag keeps that listener idle while the combo box is filled.
        initComponents();
        addButtonsToGroups();
        setTextFilter();
        populateUiLocale();
        // The progress bar stays hidden but the timer still sets its value on every tick.
        uiProgressReset.setVisible(false);
        // The timer starts last, with no initial delay and countDown at 0, so its first tick
        // resets the buttons right away.
        setTimer();
    }

    /**
     * The groups make Auto, In and Out mutually exclusive, and Normal, Lunch and Break likewise;
     * report mode is left out, so it toggles on its own.
     */
    private void addButtonsToGroups() {
        uiGroupStatus.add(uiStatusAuto);
        uiGroupStatus.add(uiStatusIn);
        uiGroupStatus.add(uiStatusOut);
        uiGroupType.add(uiTypeNormal);
        uiGroupType.add(uiTypeLunch);
        uiGroupType.add(uiTypeBreak);
    }

    /**
     * Both insert and replace pass through the same filter, so typed and pasted text keep only
     * their digits, for example "A12-3" is stored as "123". The field can still end up empty,
     * which the Enter handler checks for.
     */
    private void setTextFilter() {
        //filters out any non digits from the user entered field
        Document doc = new PlainDocument() {
            @Override
            public void insertString(int offs, String str, AttributeSet attr)
                    throws BadLocationException {

                String newstr = replaceAllNonDigits(str);
                super.insertString(offs, newstr, attr);
            }

            @Override
            public void replace(int offs, int len, String str, AttributeSet attr)
                    throws BadLocationException {

                String newstr = replaceAllNonDigits(str);
                super.replace(offs, len, newstr, attr);
            }

            // A null string becomes "" before it reaches the superclass. JTextComponent.setText
            // sends its text through replace for an AbstractDocument, so the setText(null) in
            // resetButtons arrives here as null.
            private String replaceAllNonDigits(String str) {
                String newstr = "";
                if (str != null) {
                    newstr = str.replaceAll("\\D", "");
                    //take out all non digits
                }
                return newstr;
            }
        };

        uiUserInput.setDocument(doc);
    }

    /**
     * Keeps only locales whose country is US with language en, or whose country is KR or RU in any
     * language. Adding the first item selects it, and selecting the default fires further item
     * events; the flag stays false until both are done, so none of those events changes the
     * default locale. If the JVM default is not in the list, the selection stays on whichever item
     * the combo box already selected.
     */
    private void populateUiLocale() {
        for (Locale locale : Locale.getAvailableLocales()) {
            String country = locale.getCountry();
            if (("US".equals(country) && "en".equals(locale.getLanguage()))
                    || "KR".equals(country) || "RU".equals(country)) {
                uiLocale.addItem(locale);
            }
        }
        uiLocale.setSelectedItem(Locale.getDefault());
        uiLocaleReady = true;
    }

    /**
     * Worked trace with resetEvery = 60: the first tick finds countDown 0, sets it to 60, resets
     * the buttons and decrements to 59. The next 59 ticks bring it down to 0, and the tick after
     * that resets again, so an idle window resets about once a minute. A handler that sets
     * countDown back to 60 pushes the next reset about 61 ticks away.
     */
    private void setTimer() {
        int delay = 1000; //milliseconds
        uiProgressReset.setMaximum(resetEvery);
        ActionListener taskPerformer = new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Focus is pulled back only when neither the input field nor the locale combo box
                // has it, so choosing a locale is not interrupted. The frame requests focus first
                // so the window is active before the field asks for focus.
                if (!uiUserInput.hasFocus() && !uiLocale.hasFocus()) {
                    requestFocus();
                    uiUserInput.requestFocus();
                }

                // The check happens before the decrement, so a count restarted to 60 by a handler
                // never triggers a reset on the next tick.
                if (countDown == 0) {
                    countDown = resetEvery;
                    resetButtons();
                }
                countDown--;
                uiProgressReset.setValue(countDown);
            }
        };
        // javax.swing.Timer fires its actions on the event dispatch thread, which is why the
        // listener can change components directly.
        Timer mainLoop = new Timer(delay, taskPerformer);
        mainLoop.setInitialDelay(0);
        mainLoop.start();
    }

    /**
     * The selection changes here fire the buttons' change listeners, which set countDown to
     * resetEvery again; the timer has just set it to that value, so this has no effect. The punch
     * type becomes Lunch when TimePeriod reports lunch time and Normal otherwise. If TimePeriod
     * fails to read its configuration, the error is logged and the type buttons stay as they were.
     */
    private void resetButtons() {
        uiStatusAuto.setSelected(true);
        TimePeriod timePeriod = new TimePeriod();
        try {
            if (timePeriod.isLunchTime()) {
                uiTypeLunch.setSelected(true);
            } else {
                uiTypeNormal.setSelected(true);
            }
        } catch (ConfigurationFileNotFoundException | DataAccessIOException ex) {
            LOG.log(Level.SEVERE, null, ex);
        }
        uiReportMode.setSelected(false);
        uiUserInput.setText(null);
    }

    /**
     * This method is called from within the constructor to initialize
     * the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        uiGroupStatus = new javax.swing.ButtonGroup();
        uiGroupType = new javax.swing.ButtonGroup();
        jPanel2 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        uiLog = new javax.swing.JTextPane();
        jPanel3 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        uiStatusAuto = new javax.swing.JToggleButton();
        uiStatusIn = new javax.swing.JToggleButton();
        uiStatusOut = new javax.swing.JToggleButton();
        jLabel2 = new javax.swing.JLabel();
        uiTypeNormal = new javax.swing.JToggleButton();
        uiTypeLunch = new javax.swing.JToggleButton();
        uiTypeBreak = new javax.swing.JToggleButton();
        jLabel3 = new javax.swing.JLabel();
        uiReportMode = new javax.swing.JToggleButton();
        jLabel4 = new javax.swing.JLabel();
        uiUserInput = new javax.swing.JTextField();
        uiProgressReset = new javax.swing.JProgressBar();
        uiLocale = new javax.swing.JComboBox<Locale>();

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        // The bundle is resolved against the default locale at startup only. After a locale
        // change, refreshButtons relabels the controls through Translate.t, using the same keys.
        ResourceBundle bundle = ResourceBundle.getBundle("Translation/Bundle");
        setTitle(bundle.getString("EMPLOYEE TRACKING INTERFACE"));
        setResizable(false);

        uiLog.setEditable(false);
        uiLog.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jScrollPane1.setViewportView(uiLog);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.
                setHorizontalGroup(jPanel2Layout.createParallelGroup(
                GroupLayout.LEADING).
                add(jPanel2Layout.createSequentialGroup().
                        addContainerGap().
                        add(jScrollPane1).
                        addContainerGap()));
        jPanel2Layout.
                setVerticalGroup(jPanel2Layout.createParallelGroup(
                GroupLayout.LEADING).
                add(jScrollPane1, GroupLayout.
                        DEFAULT_SIZE, 200, Short.MAX_VALUE));

        jLabel1.setText(bundle.getString("PUNCH STATUS:"));

        uiStatusAuto.setText(bundle.getString("AUTO"));
        uiStatusAuto.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                uiStatusAutoStateChanged(evt);
            }
        });

        uiStatusIn.setText(bundle.getString("IN"));
        uiStatusIn.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                uiStatusInStateChanged(evt);
            }
        });

        uiStatusOut.setText(bundle.getString("OUT"));
        uiStatusOut.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                uiStatusOutStateChanged(evt);
            }
        });

        jLabel2.setText(bundle.getString("PUNCH TYPE: "));

        uiTypeNormal.setText(bundle.getString("NORMAL"));
        uiTypeNormal.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                uiTypeNormalStateChanged(evt);
            }
        });

        uiTypeLunch.setText(bundle.getString("LUNCH"));
        uiTypeLunch.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                uiTypeLunchStateChanged(evt);
            }
        });

        uiTypeBreak.setText(bundle.getString("BREAK"));
        uiTypeBreak.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                uiTypeBreakStateChanged(evt);
            }
        });

        jLabel3.setText(bundle.getString("REPORT MODE: "));

        // Report mode starts unselected, so its initial label is the OFF text; setToggleButton
        // keeps the label matched to the state afterwards.
        uiReportMode.setText(bundle.getString("OFF"));
        uiReportMode.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                uiReportModeStateChanged(evt);
            }
        });

        jLabel4.setText(bundle.getString("ENTER NUMBER: "));

        // A key listener is used instead of an action listener, so that every key press, not only
        // Enter, restarts the idle countdown.
        uiUserInput.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                uiUserInputKeyPressed(evt);
            }
        });

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.
                setHorizontalGroup(jPanel3Layout.createParallelGroup(
                GroupLayout.LEADING).
                add(jPanel3Layout.createSequentialGroup().
                        addContainerGap().
                        add(jPanel3Layout.createParallelGroup(
                        GroupLayout.LEADING).
                        add(GroupLayout.TRAILING,
                                jPanel3Layout.createSequentialGroup().
                        add(jLabel4).
                        addPreferredGap(LayoutStyle.RELATED).
                        add(uiUserInput, GroupLayout.
                        PREFERRED_SIZE, 231,
                        GroupLayout.PREFERRED_SIZE)).
                        add(jPanel3Layout.createSequentialGroup().
                        add(jLabel1).
                        addPreferredGap(LayoutStyle.RELATED).
                        add(uiStatusAuto).
                        add(18, 18, 18).
                        add(uiStatusIn).
                        add(18, 18, 18).
                        add(uiStatusOut)).
                        add(jPanel3Layout.createSequentialGroup().
                        add(jPanel3Layout.createParallelGroup(
                        GroupLayout.TRAILING,
                        false).
                        add(GroupLayout.LEADING,
                                jPanel3Layout.createSequentialGroup().
                                add(jLabel3).
                                addPreferredGap(LayoutStyle.RELATED).
                                add(uiReportMode,
                                        GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        Short.MAX_VALUE)).
                        add(GroupLayout.LEADING,
                                jPanel3Layout.createSequentialGroup().
                                add(jLabel2).
                                addPreferredGap(LayoutStyle.RELATED).
                                add(uiTypeNormal))).
                        add(18, 18, 18).
                        add(uiTypeLunch).
                        add(18, 18, 18).
                        add(uiTypeBreak))).
                        addContainerGap(50, Short.MAX_VALUE)));

        // Linking sizes gives the four row labels one common width, so the button rows start at
        // the same x position.
        jPanel3Layout.linkSize(new Component[]{jLabel1, jLabel2, jLabel3, jLabel4}, GroupLayout.HORIZONTAL);

        // The six status and type buttons share one width, so the two rows form aligned columns.
        jPanel3Layout.linkSize(new Component[]{uiStatusAuto, uiStatusIn, uiStatusOut, uiTypeBreak, uiTypeLunch, uiTypeNormal}, GroupLayout.HORIZONTAL);

        jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(
                GroupLayout.LEADING).
                add(jPanel3Layout.createSequentialGroup().
                        add(jPanel3Layout.createParallelGroup(
                        GroupLayout.BASELINE).
                        add(jLabel1).
                        add(uiStatusAuto).
                        add(uiStatusIn).
                        add(uiStatusOut)).
                        add(18, 18, 18).
                        add(jPanel3Layout.createParallelGroup(
                        GroupLayout.BASELINE).
                        add(uiTypeNormal).
                        add(uiTypeLunch).
                        add(uiTypeBreak).
                        add(jLabel2)).
                        add(18, 18, 18).
                        add(jPanel3Layout.createParallelGroup(
                        GroupLayout.BASELINE).
                        add(jLabel3).
                        add(uiReportMode)).
                        add(18, 18, 18).
                        add(jPanel3Layout.createParallelGroup(
                        GroupLayout.BASELINE).
                        add(jLabel4).
                        add(uiUserInput, GroupLayout.
                        PREFERRED_SIZE, GroupLayout.
                        DEFAULT_SIZE, GroupLayout.
                        PREFERRED_SIZE)).
                        addContainerGap(GroupLayout.DEFAULT_SIZE,
                        Short.MAX_VALUE)));

        // This listener is registered before populateUiLocale adds any item, which is why
        // uiLocaleReady exists.
        uiLocale.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                uiLocaleItemStateChanged(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(
                GroupLayout.LEADING).
                add(GroupLayout.TRAILING, layout.
                        createSequentialGroup().
                        addContainerGap().
                        add(layout.createParallelGroup(
                        GroupLayout.TRAILING).
                        add(layout.createSequentialGroup().
                        add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
                        addPreferredGap(LayoutStyle.RELATED).
                        add(uiLocale, GroupLayout.
                        PREFERRED_SIZE, 100, GroupLayout.
                        PREFERRED_SIZE)).
                        add(GroupLayout.LEADING, jPanel2, GroupLayout.
                        DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                                Short.MAX_VALUE).
                        add(GroupLayout.LEADING, uiProgressReset, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).
                        addContainerGap()));

        layout.setVerticalGroup(layout.createParallelGroup(
                GroupLayout.LEADING).
                add(layout.createSequentialGroup().
                        addContainerGap().
                        add(layout.createParallelGroup(
                        GroupLayout.LEADING).
                        add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
                        add(layout.createSequentialGroup().
                        add(uiLocale, GroupLayout.
                        PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
                        add(0, 0, Short.MAX_VALUE))).
                        addPreferredGap(LayoutStyle.RELATED).
                        add(jPanel2, GroupLayout.
                        PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE).
                        add(15, 15, 15).
                        add(uiProgressReset, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
                        addContainerGap()));

        // pack sizes the frame to the layout's preferred sizes, and setResizable(false) keeps it
        // at that size.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Any key restarts the countdown. Only Enter with one or more digits starts a request; because
     * the document filter already strips non-digits, the regex mainly rejects an empty field.
     */
    private void uiUserInputKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_uiUserInputKeyPressed
        countDown = resetEvery;
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            JTextField userInput = (JTextField) evt.getSource();
            if (userInput != null && userInput.getText()
                    .matches("\\d+")) {
                processRequestWithExceptions(userInput.getText());
            }
        }
    }//GEN-LAST:event_uiUserInputKeyPressed

    /**
     * Like the other toggle handlers, this restarts the idle countdown and then relabels the
     * button to ON or OFF to match its state.
     */
    private void uiReportModeStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_uiReportModeStateChanged
        countDown = resetEvery;
        JToggleButton thisButton = (JToggleButton) evt.getSource();
        setToggleButton(thisButton);
    }//GEN-LAST:event_uiReportModeStateChanged

    private void setToggleButton(JToggleButton thisButton) {
        if (thisButton.isSelected()) {
            thisButton.setText(Translate.t("ON"));
        } else {
            thisButton.setText(Translate.t("OFF"));
        }
    }

    /**
     * A ChangeListener on a button fires on any change to the button model's state, such as armed
     * or pressed, not only on selection, so all of these restart the countdown.
     */
    private void uiStatusAutoStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_uiStatusAutoStateChanged
        countDown = resetEvery;
    }//GEN-LAST:event_uiStatusAutoStateChanged

    private void uiStatusInStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_uiStatusInStateChanged
        countDown = resetEvery;
    }//GEN-LAST:event_uiStatusInStateChanged

    private void uiStatusOutStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_uiStatusOutStateChanged
        countDown = resetEvery;
    }//GEN-LAST:event_uiStatusOutStateChanged

    private void uiTypeNormalStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_uiTypeNormalStateChanged
        countDown = resetEvery;
    }//GEN-LAST:event_uiTypeNormalStateChanged

    private void uiTypeLunchStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_uiTypeLunchStateChanged
        countDown = resetEvery;
    }//GEN-LAST:event_uiTypeLunchStateChanged

    private void uiTypeBreakStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_uiTypeBreakStateChanged
        countDown = resetEvery;
    }//GEN-LAST:event_uiTypeBreakStateChanged

    /**
     * JComboBox fires DESELECTED for the old item and then SELECTED for the new one, and this
     * handler does not check which. Both events set the default locale, but the later SELECTED one
     * leaves the new locale as the default. Clearing the ResourceBundle cache makes later
     * getBundle lookups load bundles again under the new default.
     */
    private void uiLocaleItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_uiLocaleItemStateChanged
        if (uiLocaleReady) {
            Locale locale = (Locale) evt.getItem();
            Locale.setDefault(locale);
            ResourceBundle.clearCache();
            refreshButtons();
        }
    }//GEN-LAST:event_uiLocaleItemStateChanged

    /**
     * Repeats every label set in initComponents, using the same keys. A new labelled control must
     * be added here too, or it keeps its old language after a locale change. Report mode goes
     * through setToggleButton so its text still reflects its current state.
     */
    private void refreshButtons() {
        setTitle(Translate.t("EMPLOYEE TRACKING INTERFACE"));
        setToggleButton(uiReportMode);

        jLabel1.setText(Translate.t("PUNCH STATUS:"));
        uiStatusAuto.setText(Translate.t("AUTO"));
        uiStatusIn.setText(Translate.t("IN"));
        uiStatusOut.setText(Translate.t("OUT"));

        jLabel2.setText(Translate.t("PUNCH TYPE: "));
        uiTypeNormal.setText(Translate.t("NORMAL"));
        uiTypeLunch.setText(Translate.t("LUNCH"));
        uiTypeBreak.setText(Translate.t("BREAK"));

        jLabel3.setText(Translate.t("REPORT MODE: "));

        jLabel4.setText(Translate.t("ENTER NUMBER: "));
    }

    /**
     * Configuration and data-access failures, and command failures, are logged and shown in a
     * modal dialog with an English title, and the message is also added to the log pane. Other
     * exceptions are not caught here.
     */
    private void processRequestWithExceptions(String employeeId) {
        try {
            processRequest(employeeId);
        } catch (ConfigurationFileNotFoundException | DataAccessIOException ex) {
            LOG.log(Level.SEVERE, null, ex);
            showError(ex.getMessage(), "Configuration failed");
        } catch (CommandProcessIOException ex) {
            LOG.log(Level.SEVERE, null, ex);
            showError(ex.getMessage(), "Error in Command Process");
        }
    }

    /**
     * The first report decides everything: no data shows a message dialog, and report mode opens
     * ReportDialog with the parsed header, column names and rows without punching. Otherwise the
     * code logs the last punch, picks a status and a type, sends the punch, then fetches the
     * report again and checks that its last punch matches. The input field is cleared only on this
     * punch path.
     */
    private void processRequest(String employeeId) throws
            ConfigurationFileNotFoundException, DataAccessIOException,
            CommandProcessIOException {
        CommandProcess currentCommand = new PhpCommand();
        String output = currentCommand.getReport(employeeId);
        if (output != null && !output.isEmpty()) {
            if (uiReportMode.isSelected()) {
                ReportParser reportParser = new PhpReportParser(output);
                ReportDialog.main(reportParser.getHeader(), reportParser.
                        getColumnNames(), reportParser.getData());
            } else {
                //Make PUNCH
                String action = "Error";
                LastPunch reportParser = processLastPunch(output);

                PunchStatus newStatus = getNextStatus(reportParser.
                        getLastPunchStatus(), reportParser.
                        getLastPunchTimeMilliseconds());

                // This switch only writes to the log. IN_OMITTED_OUT adds a warning and falls
                // through to the empty IN case, and newStatus itself, IN_OMITTED_OUT included, is
                // what later goes to doPunch.
                switch (newStatus) {
                    case IN_OMITTED_OUT:
                        appendLine(Translate.t("IT LOOKS LIKE YOU FORGOT TO PUNCH OUT LAST TIME? ")
                                + Translate.t("STATUS SET TO PUNCH IN."));
                        //Intentionaly goes to IN, so no break;
                    case IN:
                        break;
                    case OUT:
                        break;
                    case NO_PUNCH:
                        break;
                    case AMBIGUOUS:
                        appendLine(Translate.t("CANNOT DO PUNCH IN AUTO MODE"));
                        break;
                    default:
                        break;
                }

                // An AMBIGUOUS status sends no punch and leaves action as "Error". A selected In
                // or Out button always yields IN or OUT, so only the Auto path through
                // PunchStatus.getNextStatus can lead here.
                if (newStatus != PunchStatus.AMBIGUOUS) {
                    // The type is chosen after the status; getNextType may write a half-day note
                    // to the log before the punch is sent.
                    PunchType newType = getNextType(employeeId);

                    output = currentCommand.doPunch(employeeId, newType, newStatus);
                    if (output != null && !output.isEmpty()) {
                        appendLine(Translate.flexible(output));
                    } else {
                        appendLine(Translate.t("PUNCH WAS SENT, BUT NO RESPONSE WAS RECEIVED"));
                    }

                    // The report is fetched a second time so the recorded punch can be checked.
                    // processLastPunch logs the new last punch before it is compared.
                    output = currentCommand.getReport(employeeId);
                    if (output != null && !output.isEmpty()) {
                        reportParser = processLastPunch(output);
                        // Success is reported only when verifyLastPunch accepts the type and
                        // status that were just sent.
                        if (reportParser.verifyLastPunch(newType, newStatus)) {
                            appendLine(Translate.t("PUNCH") + " " + newStatus.getTranslatedText() + " " + Translate.t("OK"));
                            action = newStatus.toString();
                        } else {
                            appendLine(Translate.t("FAILED!"));
                        }
                    } else {
                        appendLine(Translate.t("PUNCH WAS SENT, BUT NOW REPORT FUNCTION RETURNED NO DATA!"));
                    }
                }
                // Runs whether the punch succeeded, failed or was skipped. It adds a blank line to
                // separate entries and empties the field for the next employee.
                Notification.Play(action);
                appendLine("");
                uiUserInput.setText("");
            }
        } else {
            JOptionPane.showMessageDialog(null, Translate.t(
                    "NO DATA WAS RETURNED"));
        }
    }

    /**
     * The parser is used through its LastPunch view here. Its header is logged in upper case,
     * followed by one line about the last punch. OUT, IN, IN_OMITTED_OUT and the default case all
     * print "LAST PUNCH: status - type HH:mm", while AMBIGUOUS and NO_PUNCH print a message with
     * no time. The same parser is returned, so the caller can read the status and time without
     * parsing again.
     */
    private LastPunch processLastPunch(String output) {
        LastPunch reportParser = new PhpReportParser(output);
        appendLine(Translate.flexible(reportParser.getHeader().toUpperCase()));

        PunchStatus lastStatus = reportParser.getLastPunchStatus();
        switch (lastStatus) {
            case OUT:
                appendLine(Translate.t("LAST PUNCH: ") + reportParser.
                        getLastPunchStatus().
                        getTranslatedText() + " - "
                        + reportParser.getLastPunchType().
                        getTranslatedText() + " "
                        + getHourMinuteFromMilliseconds(reportParser.
                                        getLastPunchTimeMilliseconds()));
                break;
            case IN:
                appendLine(Translate.t("LAST PUNCH: ") + reportParser.
                        getLastPunchStatus().
                        getTranslatedText() + " - "
                        + reportParser.getLastPunchType().
                        getTranslatedText() + " "
                        + getHourMinuteFromMilliseconds(reportParser.
                                        getLastPunchTimeMilliseconds()));
                break;
            case AMBIGUOUS:
                appendLine(Translate.t(
                        "ERROR: PUNCHES ARE TOO CLOSE TOGETHER!"));
                break;
            case NO_PUNCH:
                appendLine(Translate.t("NO PUNCHES FOUND"));
                break;
            case IN_OMITTED_OUT:
                appendLine(Translate.t("LAST PUNCH: ") + reportParser.
                        getLastPunchStatus().
                        getTranslatedText() + " - "
                        + reportParser.getLastPunchType().
                        getTranslatedText() + " "
                        + getHourMinuteFromMilliseconds(reportParser.
                                        getLastPunchTimeMilliseconds()));
                break;
            default:
                appendLine(Translate.t("LAST PUNCH: ") + reportParser.
                        getLastPunchStatus().
                        getTranslatedText() + " - "
                        + reportParser.getLastPunchType().
                        getTranslatedText() + " "
                        + getHourMinuteFromMilliseconds(reportParser.
                                        getLastPunchTimeMilliseconds()));
                break;
        }
        return reportParser;
    }

    /**
     * DateFormat.format accepts a Number as epoch milliseconds and uses the JVM default time zone.
     * In UTC, for example, 45,000,000 ms (12.5 hours) formats as "12:30". Locale.ENGLISH keeps the
     * digits ASCII whatever locale the UI has chosen.
     */
    private String getHourMinuteFromMilliseconds(long lastPunchTimeMilliseconds) {
        DateFormat hhmm = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        return hhmm.format(lastPunchTimeMilliseconds);
    }

    /**
     * A manual In or Out choice wins no matter what came before; the last status and its time
     * matter only in Auto mode, where PunchStatus.getNextStatus decides.
     */
    private PunchStatus getNextStatus(PunchStatus lastStatus,
            long lastPunchTime) {
        PunchStatus newStatus;
        if (uiStatusIn.isSelected()) {
            newStatus = PunchStatus.IN;
        } else if (uiStatusOut.isSelected()) {
            newStatus = PunchStatus.OUT;
        } else {
            newStatus = PunchStatus.getNextStatus(lastStatus, lastPunchTime);
        }
        return newStatus;
    }

    /**
     * The employee is looked up only when Lunch is selected, so configuration errors can come from
     * here only in that case. A half-day worker's Lunch punch becomes NORMAL, with a note in the
     * log. employeeId is digits only because the Enter handler checked it.
     */
    private PunchType getNextType(String employeeId) throws
            ConfigurationFileNotFoundException, DataAccessIOException {
        PunchType newType;
        if (uiTypeLunch.isSelected()) {
            int employeePunchInteger = Integer.parseInt(employeeId);
            Employee employee = new Employee(employeePunchInteger);
            if (employee.isHalfDayWorker()) {
                appendLine(Translate.t("HALF DAY WORKER - ") + Translate.t("PUNCH WILL BE SET TO NORMAL INSTEAD OF LUNCH"));
                newType = PunchType.NORMAL;
            } else {
                newType = PunchType.LUNCH;
            }
        } else if (uiTypeBreak.isSelected()) {
            newType = PunchType.BREAK;
        } else {
            newType = PunchType.NORMAL;
        }
        return newType;
    }

    /**
     * A null parent centres the modal dialog on the screen; the message is also kept in the log
     * pane so it can be seen after the dialog closes.
     */
    private void showError(String message, String title) {
        JOptionPane.showMessageDialog(null, message, title, JOptionPane.ERROR_MESSAGE);
        appendLine(message);
    }

    /**
     * Each call reads the whole log text and sets it again with the new line added; no line is
     * ever removed.
     */
    private void appendLine(String message) {
        uiLog.setText(uiLog.getText() + message + "\n");
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // The look and feel is set before any component is created so that every component uses
        // it. If it cannot be loaded, each failure is only logged and Swing keeps its default look
        // and feel.
        try {
            UIManager.setLookAndFeel(
                    "com.seaglasslookandfeel.SeaGlassLookAndFeel");
        } catch (ClassNotFoundException ex) {
            LOG.log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            LOG.log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            LOG.log(Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            LOG.log(Level.SEVERE, null, ex);
        }

        /* Create and display the form */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new MainUI().setVisible(true);
            }
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.ButtonGroup uiGroupStatus;
    private javax.swing.ButtonGroup uiGroupType;
    private javax.swing.JComboBox<Locale> uiLocale;
    private javax.swing.JTextPane uiLog;
    private javax.swing.JProgressBar uiProgressReset;
    private javax.swing.JToggleButton uiReportMode;
    private javax.swing.JToggleButton uiStatusAuto;
    private javax.swing.JToggleButton uiStatusIn;
    private javax.swing.JToggleButton uiStatusOut;
    private javax.swing.JToggleButton uiTypeBreak;
    private javax.swing.JToggleButton uiTypeLunch;
    private javax.swing.JToggleButton uiTypeNormal;
    private javax.swing.JTextField uiUserInput;
    // End of variables declaration//GEN-END:variables
    private boolean uiLocaleReady = false;
    /**
     * Counted in timer ticks of 1000 ms, so 60 means about one minute of idleness; it is also the
     * progress bar maximum.
     */
    private final int resetEvery = 60;
    /**
     * Starts at 0 so the first timer tick puts the buttons into their default state; afterwards it
     * runs from resetEvery down to 0.
     */
    private int countDown = 0;
    private static final Logger LOG = Logger.getLogger(MainUI.class.getName());
}
