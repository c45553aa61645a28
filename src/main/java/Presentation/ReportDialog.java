package Presentation;

import BusinessLogic.DateRenderer;
import BusinessLogic.FloatRenderer;

import java.util.Date;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.table.DefaultTableModel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Dialog that shows the report of an employee: the report header and a table of the punches.
 */
public class ReportDialog extends javax.swing.JDialog {

    /**
     * Creates new form ReportDialog
     * @param parent Frame that owns the dialog, may be null.
     * @param modal True if the dialog blocks its owner while shown.
     */
    public ReportDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        uiReport.setDefaultRenderer(Date.class, new DateRenderer());
        uiReport.setDefaultRenderer(Float.class, new FloatRenderer());
    }

    private void setReport(String header, String[] columnNames, List<Object[]> data) {
        uiHeader.setText(header);
        uiReport.setModel(new DefaultTableModel(data.toArray(new Object[0][]), columnNames) {
            @Override
            public Class<?> getColumnClass(int column) {
                // The class of the first value found decides the renderer of the column.
                for (int row = 0; row < getRowCount(); row++) {
                    Object value = getValueAt(row, column);
                    if (value != null) {
                        return value.getClass();
                    }
                }
                return Object.class;
            }

            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        });
    }

    /**
     * This method is called from within the constructor to initialize
     * the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        uiHeader = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        uiReport = new javax.swing.JTable();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jScrollPane1.setViewportView(uiReport);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(
                GroupLayout.LEADING).
                add(layout.createSequentialGroup().
                        addContainerGap().
                        add(layout.createParallelGroup(
                        GroupLayout.LEADING).
                        add(uiHeader).
                        add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)).
                        addContainerGap()));

        layout.setVerticalGroup(layout.createParallelGroup(
                GroupLayout.LEADING).
                add(layout.createSequentialGroup().
                        addContainerGap().
                        add(uiHeader).
                        addPreferredGap(LayoutStyle.RELATED).
                        add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE).
                        addContainerGap()));

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Shows the report in a modal dialog.
     * @param header Header line of the report.
     * @param columnNames Names of the report columns.
     * @param data Rows of the report, the Total row last.
     */
    public static void main(String header, String[] columnNames, List<Object[]> data) {
        ReportDialog dialog = new ReportDialog(null, true);
        dialog.setReport(header, columnNames, data);
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel uiHeader;
    private javax.swing.JTable uiReport;
    // End of variables declaration//GEN-END:variables
    private static final Logger LOG = Logger.getLogger(ReportDialog.class.getName());
}
