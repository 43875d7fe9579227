package au.com.zalrotro;

import au.com.zalrotro.trn.TransactionLine;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.fxml.FXML;
import javafx.scene.layout.VBox;

/**
 * Controller for a pay slip edit form that manages a set of optional withholding line boxes inside
 * paygwlinevboxes. Each classification gets its own field, and each field holds at most one box
 * for the life of the controller. A box is created on the first add, and later adds and removes
 * only attach it to or detach it from the form. None of the remove methods set a field back to
 * null, so a box that was removed and then added again is the same instance and keeps its listener
 * and provision list.
 */
public class PaySlipEditFormController extends TransactionEditFormController {
    /**
     * Each field holds one box per classification named in its add method and stays null until
     * that add first runs. The ETP fields are told apart by their letter suffix, and each suffix
     * maps to its own classification string.
     */
    protected PaySlipPAYGWithholdingLineVBox whmPAYGWithholdingLine;
    protected PaySlipPAYGWithholdingLineVBox vaPAYGWithholdingLine;
    protected PaySlipPAYGWithholdingLineVBox lhPAYGWithholdingLine;
    protected PaySlipPAYGWithholdingLineVBox specPAYGWithholdingLine;
    protected PaySlipPAYGWithholdingLineVBox jpdaPAYGWithholdingLine;
    protected PaySlipPAYGWithholdingLineVBox frPAYGWithholdingLine;
    protected PaySlipPAYGWithholdingLineVBox etpPAYGWithholdingLineB;
    protected PaySlipPAYGWithholdingLineVBox etpPAYGWithholdingLineD;
    protected PaySlipPAYGWithholdingLineVBox etpPAYGWithholdingLineN;
    protected PaySlipPAYGWithholdingLineVBox etpPAYGWithholdingLineO;
    protected PaySlipPAYGWithholdingLineVBox etpPAYGWithholdingLineP;
    protected PaySlipPAYGWithholdingLineVBox etpPAYGWithholdingLineR;
    protected PaySlipPAYGWithholdingLineVBox etpPAYGWithholdingLineS;
    protected PaySlipPAYGWithholdingLineVBox etpPAYGWithholdingLineT;

    /**
     * This VBox is injected by FXML and holds the visible line boxes. Every add and remove method
     * calls getChildren() on it, so these methods are only usable once the FXML has loaded.
     */
    @FXML
    protected VBox paygwlinevboxes;

    /**
     * This switch gates the calculateTotals call in every line box listener. It starts as true, so
     * edits to any line update the totals by default.
     */
    private boolean doupdates = true;



    public void addWHMPAYGWithholdingLine(TransactionLine tl) throws Exception {
        if (whmPAYGWithholdingLine == null) {
            whmPAYGWithholdingLine = new PaySlipPAYGWithholdingLineVBox();
            // A null tl leaves the box's current transaction line in place, so the no-argument
            // overloads only attach the box. On the first creation the box has no line until one
            // is set.
            if (tl != null) {
                whmPAYGWithholdingLine.setTransactionLine(tl);
            }
            // Every box receives the same provisionObservableList instance from the parent
            // controller, so they all read one shared provision list.
            whmPAYGWithholdingLine.setProvisionTransactionList(provisionObservableList);
            // Each box takes a single listener, which totals the form again whenever the box's
            // transaction line changes. The work is skipped while doupdates is false, so several
            // lines can be changed with only one recalculation afterwards.
            whmPAYGWithholdingLine.setSingleChangeListener(new ChangeListener<TransactionLine>() {
                @Override
                public void changed(ObservableValue<? extends TransactionLine> observable, TransactionLine oldValue, TransactionLine newValue) {
                    // doupdates is read when the event fires, not when the listener is created.
                    // Changing the flag later therefore affects boxes that already exist.
                    if (doupdates) {
                        calculateTotals();
                    }
                }
            });
            // In this path the field is assigned before the lookup runs. If the lookup throws, the
            // field is already non-null but the box is not in paygwlinevboxes. The next call then
            // takes the else branch and attaches the box there.
            String pi = getProvisionIdentifierByPSClassification("PAYG_Working_Holiday");
            whmPAYGWithholdingLine.setProvisionIdentifier(pi);
            // New and re-added boxes are appended at the end. On-screen order therefore follows
            // the order of the most recent add calls, not a fixed order by classification.
            paygwlinevboxes.getChildren().add(whmPAYGWithholdingLine);
        }
        else {
            if (tl != null) {
                whmPAYGWithholdingLine.setTransactionLine(tl);
            }
            // A JavaFX Parent rejects the same node added twice to its children. Without this
            // check, calling add twice with no remove in between would throw.
            if (!paygwlinevboxes.getChildren().contains(whmPAYGWithholdingLine)) {
                paygwlinevboxes.getChildren().add(whmPAYGWithholdingLine);
            }
            // The identifier is looked up again on every add, not only at creation. A reused box
            // then shows whatever the lookup returns now, not the value it got when it was first
            // built.
            String pi = getProvisionIdentifierByPSClassification("PAYG_Working_Holiday");
            whmPAYGWithholdingLine.setProvisionIdentifier(pi);
        }
    }

    /**
     * Does nothing if the box was never created. Otherwise it unlinks the box's transaction line
     * and takes the box off the form, but keeps the instance in the field so a later add can
     * restore it.
     */
    public void removeWHMPAYGWithholdingLine() {
        if (whmPAYGWithholdingLine == null) {
            return;
        }
        // The line is unlinked before the box is detached from the form.
        whmPAYGWithholdingLine.unlinkTransactionLine();
        if (paygwlinevboxes.getChildren().contains(whmPAYGWithholdingLine)) {
            paygwlinevboxes.getChildren().remove(whmPAYGWithholdingLine);
        }
    }

    /**
     * Builds an unattached box for the given classification. It wires the shared provision list,
     * the totals listener and the provision identifier, but does not add the box to
     * paygwlinevboxes or set a transaction line. Callers do both, and any exception from the
     * identifier lookup propagates.
     */
    public PaySlipPAYGWithholdingLineVBox preparePAYGWithholdingLine(String psClassification) throws Exception{
        PaySlipPAYGWithholdingLineVBox paygwLine = new PaySlipPAYGWithholdingLineVBox();
        paygwLine.setProvisionTransactionList(provisionObservableList);
        paygwLine.setSingleChangeListener(new ChangeListener<TransactionLine>() {
            @Override
            public void changed(ObservableValue<? extends TransactionLine> observable, TransactionLine oldValue, TransactionLine newValue) {
                if (doupdates) {
                    calculateTotals();
                }
            }
        });
        // The classification string passed in is the same one each add method passes again when it
        // refreshes the identifier. Both places must use the same value for a given box.
        String pi = getProvisionIdentifierByPSClassification(psClassification);
        paygwLine.setProvisionIdentifier(pi);
        return paygwLine;
    }


    /**
     * The no-argument overloads pass null, which only attaches or re-attaches the box and leaves
     * any existing transaction line as it is.
     */
    public void addVAPAYGWithholdingLine() throws Exception { addVAPAYGWithholdingLine(null);}
    /**
     * Same contract as the working holiday add, using the shared factory. It creates and attaches
     * the box on the first call, and on later calls sets the line if one is given, re-attaches the
     * box if needed and refreshes the identifier.
     */
    public void addVAPAYGWithholdingLine(TransactionLine tl) throws Exception {
        if (vaPAYGWithholdingLine == null) {
           // preparePAYGWithholdingLine can throw during the lookup before it returns. If it does,
           // the assignment never happens, the field stays null, and the next call tries the full
           // creation again.
           vaPAYGWithholdingLine = preparePAYGWithholdingLine("PAYG_Voluntary_Agreement");
            if (tl != null) {
                vaPAYGWithholdingLine.setTransactionLine(tl);
            }
            paygwlinevboxes.getChildren().add(vaPAYGWithholdingLine);
        }
        else {
            if (tl != null) {
                vaPAYGWithholdingLine.setTransactionLine(tl);
            }
            // This guard keeps the add idempotent. Repeated adds with no remove in between leave a
            // single copy of the box on the form.
            if (!paygwlinevboxes.getChildren().contains(vaPAYGWithholdingLine)) {
                paygwlinevboxes.getChildren().add(vaPAYGWithholdingLine);
            }
            String pi = getProvisionIdentifierByPSClassification("PAYG_Voluntary_Agreement");
            vaPAYGWithholdingLine.setProvisionIdentifier(pi);
        }
    }

    /**
     * Safe to call before any add or after an earlier remove. It returns early when the box was
     * never created, and detaches only when the box is present.
     */
    public void removeVAPAYGWithholdingLine() {
        if (vaPAYGWithholdingLine == null) {
            return;
        }
        vaPAYGWithholdingLine.unlinkTransactionLine();
        if (paygwlinevboxes.getChildren().contains(vaPAYGWithholdingLine)) {
            paygwlinevboxes.getChildren().remove(vaPAYGWithholdingLine);
        }
    }

    public void addLHPAYGWithholdingLine() throws Exception { addLHPAYGWithholdingLine(null);}
    public void addLHPAYGWithholdingLine(TransactionLine tl) throws Exception {
        if (lhPAYGWithholdingLine == null) {
            lhPAYGWithholdingLine = preparePAYGWithholdingLine("PAYG_Labour_Hire");
            if (tl != null) {
                lhPAYGWithholdingLine.setTransactionLine(tl);
            }
            paygwlinevboxes.getChildren().add(lhPAYGWithholdingLine);
        }
        else {
            if (tl != null) {
                lhPAYGWithholdingLine.setTransactionLine(tl);
            }
            if (!paygwlinevboxes.getChildren().contains(lhPAYGWithholdingLine)) {
                paygwlinevboxes.getChildren().add(lhPAYGWithholdingLine);
            }
            String pi = getProvisionIdentifierByPSClassification("PAYG_Labour_Hire");
            lhPAYGWithholdingLine.setProvisionIdentifier(pi);
        }
    }

    public void removeLHPAYGWithholdingLine() {
        if (lhPAYGWithholdingLine == null) {
            return;
        }
        lhPAYGWithholdingLine.unlinkTransactionLine();
        if (paygwlinevboxes.getChildren().contains(lhPAYGWithholdingLine)) {
            paygwlinevboxes.getChildren().remove(lhPAYGWithholdingLine);
        }
    }

    public void addSPECPAYGWithholdingLine() throws Exception {addSPECPAYGWithholdingLine(null);}
    public void addSPECPAYGWithholdingLine(TransactionLine tl) throws Exception {
        if (specPAYGWithholdingLine == null) {
            specPAYGWithholdingLine = preparePAYGWithholdingLine("PAYG_Specified");
            if (tl != null) {
                specPAYGWithholdingLine.setTransactionLine(tl);
            }
            paygwlinevboxes.getChildren().add(specPAYGWithholdingLine);
        }
        else {
            if (tl != null) {
                specPAYGWithholdingLine.setTransactionLine(tl);
            }
            if (!paygwlinevboxes.getChildren().contains(specPAYGWithholdingLine)) {
                paygwlinevboxes.getChildren().add(specPAYGWithholdingLine);
            }
            String pi = getProvisionIdentifierByPSClassification("PAYG_Specified");
            specPAYGWithholdingLine.setProvisionIdentifier(pi);
        }
    }

    public void removeSPECPAYGWithholdingLine() {
        if (specPAYGWithholdingLine == null) {
            return;
        }
        specPAYGWithholdingLine.unlinkTransactionLine();
        if (paygwlinevboxes.getChildren().contains(specPAYGWithholdingLine)) {
            paygwlinevboxes.getChildren().remove(specPAYGWithholdingLine);
        }
    }

    public void addJPDAPAYGWithholdingLine() throws Exception { addJPDAPAYGWithholdingLine(null);}
    public void addJPDAPAYGWithholdingLine(TransactionLine tl) throws Exception {
        if (jpdaPAYGWithholdingLine == null) {
            jpdaPAYGWithholdingLine = preparePAYGWithholdingLine("PAYG_JPDA");
            if (tl != null) {
                jpdaPAYGWithholdingLine.setTransactionLine(tl);
            }
            paygwlinevboxes.getChildren().add(jpdaPAYGWithholdingLine);
        }
        else {
            if (tl != null) {
                jpdaPAYGWithholdingLine.setTransactionLine(tl);
            }
            if (!paygwlinevboxes.getChildren().contains(jpdaPAYGWithholdingLine)) {
                paygwlinevboxes.getChildren().add(jpdaPAYGWithholdingLine);
            }
            String pi = getProvisionIdentifierByPSClassification("PAYG_JPDA");
            jpdaPAYGWithholdingLine.setProvisionIdentifier(pi);
        }
    }

    public void removeJPDAPAYGWithholdingLine() {
        if (jpdaPAYGWithholdingLine == null) {
            return;
        }
        jpdaPAYGWithholdingLine.unlinkTransactionLine();
        if (paygwlinevboxes.getChildren().contains(jpdaPAYGWithholdingLine)) {
            paygwlinevboxes.getChildren().remove(jpdaPAYGWithholdingLine);
        }
    }

    public void addFRPAYGWithholdingLine() throws Exception { addFRPAYGWithholdingLine(null);}
    public void addFRPAYGWithholdingLine(TransactionLine tl) throws Exception {
        if (frPAYGWithholdingLine == null) {
            frPAYGWithholdingLine = preparePAYGWithholdingLine("PAYG_Foreign_Resident");
            if (tl != null) {
                frPAYGWithholdingLine.setTransactionLine(tl);
            }
            paygwlinevboxes.getChildren().add(frPAYGWithholdingLine);
        }
        else {
            if (tl != null) {
                frPAYGWithholdingLine.setTransactionLine(tl);
            }
            if (!paygwlinevboxes.getChildren().contains(frPAYGWithholdingLine)) {
                paygwlinevboxes.getChildren().add(frPAYGWithholdingLine);
            }
            String pi = getProvisionIdentifierByPSClassification("PAYG_Foreign_Resident");
            frPAYGWithholdingLine.setProvisionIdentifier(pi);
        }
    }

    public void removeFRPAYGWithholdingLine() {
        if (frPAYGWithholdingLine == null) {
            return;
        }
        frPAYGWithholdingLine.unlinkTransactionLine();
        if (paygwlinevboxes.getChildren().contains(frPAYGWithholdingLine)) {
            paygwlinevboxes.getChildren().remove(frPAYGWithholdingLine);
        }
    }

    public void addETPPAYGWithholdingLineB() throws Exception { addETPPAYGWithholdingLineB(null);}
    /**
     * The ETP variants follow the same create-or-reattach rule as the other lines. Each one keeps
     * its own box and uses its own classification string.
     */
    public void addETPPAYGWithholdingLineB(TransactionLine tl) throws Exception {
        if (etpPAYGWithholdingLineB == null) {
            etpPAYGWithholdingLineB = preparePAYGWithholdingLine("PAYG_ETP_B");
            if (tl != null) {
                etpPAYGWithholdingLineB.setTransactionLine(tl);
            }
            paygwlinevboxes.getChildren().add(etpPAYGWithholdingLineB);
        }
        else {
            if (tl != null) {
                etpPAYGWithholdingLineB.setTransactionLine(tl);
            }
            if (!paygwlinevboxes.getChildren().contains(etpPAYGWithholdingLineB)) {
                paygwlinevboxes.getChildren().add(etpPAYGWithholdingLineB);
            }
            String pi = getProvisionIdentifierByPSClassification("PAYG_ETP_B");
            etpPAYGWithholdingLineB.setProvisionIdentifier(pi);
        }
    }

    public void removeETPPAYGWithholdingLineB() {
        if (etpPAYGWithholdingLineB == null) {
            return;
        }
        etpPAYGWithholdingLineB.unlinkTransactionLine();
        if (paygwlinevboxes.getChildren().contains(etpPAYGWithholdingLineB)) {
            paygwlinevboxes.getChildren().remove(etpPAYGWithholdingLineB);
        }
    }

    public void addETPPAYGWithholdingLineD() throws Exception { addETPPAYGWithholdingLineD(null);}
    public void addETPPAYGWithholdingLineD(TransactionLine tl) throws Exception {
        if (etpPAYGWithholdingLineD == null) {
            etpPAYGWithholdingLineD = preparePAYGWithholdingLine("PAYG_ETP_D");
            if (tl != null) {
                etpPAYGWithholdingLineD.setTransactionLine(tl);
            }
            paygwlinevboxes.getChildren().add(etpPAYGWithholdingLineD);
        }
        else {
            if (tl != null) {
                etpPAYGWithholdingLineD.setTransactionLine(tl);
            }
            if (!paygwlinevboxes.getChildren().contains(etpPAYGWithholdingLineD)) {
                paygwlinevboxes.getChildren().add(etpPAYGWithholdingLineD);
            }
            String pi = getProvisionIdentifierByPSClassification("PAYG_ETP_D");
            etpPAYGWithholdingLineD.setProvisionIdentifier(pi);
        }
    }

    public void removeETPPAYGWithholdingLineD() {
        if (etpPAYGWithholdingLineD == null) {
            return;
        }
        etpPAYGWithholdingLineD.unlinkTransactionLine();
        if (paygwlinevboxes.getChildren().contains(etpPAYGWithholdingLineD)) {
            paygwlinevboxes.getChildren().remove(etpPAYGWithholdingLineD);
        }
    }

    public void addETPPAYGWithholdingLineN() throws Exception { addETPPAYGWithholdingLineN(null);}
    public void addETPPAYGWithholdingLineN(TransactionLine tl) throws Exception {
        if (etpPAYGWithholdingLineN == null) {
            etpPAYGWithholdingLineN = preparePAYGWithholdingLine("PAYG_ETP_N");
            if (tl != null) {
                etpPAYGWithholdingLineN.setTransactionLine(tl);
            }
            paygwlinevboxes.getChildren().add(etpPAYGWithholdingLineN);
        }
        else {
            if (tl != null) {
                etpPAYGWithholdingLineN.setTransactionLine(tl);
            }
            if (!paygwlinevboxes.getChildren().contains(etpPAYGWithholdingLineN)) {
                paygwlinevboxes.getChildren().add(etpPAYGWithholdingLineN);
            }
            String pi = getProvisionIdentifierByPSClassification("PAYG_ETP_N");
            etpPAYGWithholdingLineN.setProvisionIdentifier(pi);
        }
    }

    public void removeETPPAYGWithholdingLineN() {
        if (etpPAYGWithholdingLineN == null) {
            return;
        }
        etpPAYGWithholdingLineN.unlinkTransactionLine();
        if (paygwlinevboxes.getChildren().contains(etpPAYGWithholdingLineN)) {
            paygwlinevboxes.getChildren().remove(etpPAYGWithholdingLineN);
        }
    }

    public void addETPPAYGWithholdingLineO() throws Exception { addETPPAYGWithholdingLineO(null);}
    public void addETPPAYGWithholdingLineO(TransactionLine tl) throws Exception {
        if (etpPAYGWithholdingLineO == null) {
            etpPAYGWithholdingLineO = preparePAYGWithholdingLine("PAYG_ETP_O");
            if (tl != null) {
                etpPAYGWithholdingLineO.setTransactionLine(tl);
            }
            paygwlinevboxes.getChildren().add(etpPAYGWithholdingLineO);
        }
        else {
            if (tl != null) {
                etpPAYGWithholdingLineO.setTransactionLine(tl);
            }
            if (!paygwlinevboxes.getChildren().contains(etpPAYGWithholdingLineO)) {
                paygwlinevboxes.getChildren().add(etpPAYGWithholdingLineO);
            }
            String pi = getProvisionIdentifierByPSClassification("PAYG_ETP_O");
            etpPAYGWithholdingLineO.setProvisionIdentifier(pi);
        }
    }

    public void removeETPPAYGWithholdingLineO() {
        if (etpPAYGWithholdingLineO == null) {
            return;
        }
        etpPAYGWithholdingLineO.unlinkTransactionLine();
        if (paygwlinevboxes.getChildren().contains(etpPAYGWithholdingLineO)) {
            paygwlinevboxes.getChildren().remove(etpPAYGWithholdingLineO);
        }
    }

    public void addETPPAYGWithholdingLineP() throws Exception { addETPPAYGWithholdingLineP(null);}
    public void addETPPAYGWithholdingLineP(TransactionLine tl) throws Exception {
        if (etpPAYGWithholdingLineP == null) {
            etpPAYGWithholdingLineP = preparePAYGWithholdingLine("PAYG_ETP_P");
            if (tl != null) {
                etpPAYGWithholdingLineP.setTransactionLine(tl);
            }
            paygwlinevboxes.getChildren().add(etpPAYGWithholdingLineP);
        }
        else {
            if (tl != null) {
                etpPAYGWithholdingLineP.setTransactionLine(tl);
            }
            if (!paygwlinevboxes.getChildren().contains(etpPAYGWithholdingLineP)) {
                paygwlinevboxes.getChildren().add(etpPAYGWithholdingLineP);
            }
            String pi = getProvisionIdentifierByPSClassification("PAYG_ETP_P");
            etpPAYGWithholdingLineP.setProvisionIdentifier(pi);
        }
    }

    public void removeETPPAYGWithholdingLineP() {
        if (etpPAYGWithholdingLineP == null) {
            return;
        }
        etpPAYGWithholdingLineP.unlinkTransactionLine();
        if (paygwlinevboxes.getChildren().contains(etpPAYGWithholdingLineP)) {
            paygwlinevboxes.getChildren().remove(etpPAYGWithholdingLineP);
        }
    }

    public void addETPPAYGWithholdingLineR() throws Exception { addETPPAYGWithholdingLineR(null);}
    public void addETPPAYGWithholdingLineR(TransactionLine tl) throws Exception {
        if (etpPAYGWithholdingLineR == null) {
            etpPAYGWithholdingLineR = preparePAYGWithholdingLine("PAYG_ETP_R");
            if (tl != null) {
                etpPAYGWithholdingLineR.setTransactionLine(tl);
            }
            paygwlinevboxes.getChildren().add(etpPAYGWithholdingLineR);
        }
        else {
            if (tl != null) {
                etpPAYGWithholdingLineR.setTransactionLine(tl);
            }
            if (!paygwlinevboxes.getChildren().contains(etpPAYGWithholdingLineR)) {
                paygwlinevboxes.getChildren().add(etpPAYGWithholdingLineR);
            }
            String pi = getProvisionIdentifierByPSClassification("PAYG_ETP_R");
            etpPAYGWithholdingLineR.setProvisionIdentifier(pi);
        }
    }

    public void removeETPPAYGWithholdingLineR() {
        if (etpPAYGWithholdingLineR == null) {
            return;
        }
        etpPAYGWithholdingLineR.unlinkTransactionLine();
        if (paygwlinevboxes.getChildren().contains(etpPAYGWithholdingLineR)) {
            paygwlinevboxes.getChildren().remove(etpPAYGWithholdingLineR);
        }
    }

    public void addETPPAYGWithholdingLineS() throws Exception { addETPPAYGWithholdingLineS(null);}
    public void addETPPAYGWithholdingLineS(TransactionLine tl) throws Exception {
        if (etpPAYGWithholdingLineS == null) {
            etpPAYGWithholdingLineS = preparePAYGWithholdingLine("PAYG_ETP_S");
            if (tl != null) {
                etpPAYGWithholdingLineS.setTransactionLine(tl);
            }
            paygwlinevboxes.getChildren().add(etpPAYGWithholdingLineS);
        }
        else {
            if (tl != null) {
                etpPAYGWithholdingLineS.setTransactionLine(tl);
            }
            if (!paygwlinevboxes.getChildren().contains(etpPAYGWithholdingLineS)) {
                paygwlinevboxes.getChildren().add(etpPAYGWithholdingLineS);
            }
            String pi = getProvisionIdentifierByPSClassification("PAYG_ETP_S");
            etpPAYGWithholdingLineS.setProvisionIdentifier(pi);
        }
    }

    public void removeETPPAYGWithholdingLineS() {
        if (etpPAYGWithholdingLineS == null) {
            return;
        }
        etpPAYGWithholdingLineS.unlinkTransactionLine();
        if (paygwlinevboxes.getChildren().contains(etpPAYGWithholdingLineS)) {
            paygwlinevboxes.getChildren().remove(etpPAYGWithholdingLineS);
        }
    }

    public void addETPPAYGWithholdingLineT() throws Exception { addETPPAYGWithholdingLineT(null);}
    public void addETPPAYGWithholdingLineT(TransactionLine tl) throws Exception {
        if (etpPAYGWithholdingLineT == null) {
            etpPAYGWithholdingLineT = preparePAYGWithholdingLine("PAYG_ETP_T");
            if (tl != null) {
                etpPAYGWithholdingLineT.setTransactionLine(tl);
            }
            paygwlinevboxes.getChildren().add(etpPAYGWithholdingLineT);
        }
        else {
            if (tl != null) {
                etpPAYGWithholdingLineT.setTransactionLine(tl);
            }
            if (!paygwlinevboxes.getChildren().contains(etpPAYGWithholdingLineT)) {
                paygwlinevboxes.getChildren().add(etpPAYGWithholdingLineT);
            }
            String pi = getProvisionIdentifierByPSClassification("PAYG_ETP_T");
            etpPAYGWithholdingLineT.setProvisionIdentifier(pi);
        }
    }

    public void removeETPPAYGWithholdingLineT() {
        if (etpPAYGWithholdingLineT == null) {
            return;
        }
        etpPAYGWithholdingLineT.unlinkTransactionLine();
        if (paygwlinevboxes.getChildren().contains(etpPAYGWithholdingLineT)) {
            paygwlinevboxes.getChildren().remove(etpPAYGWithholdingLineT);
        }
    }

    public void addJPDAFPAYGWithholdingLine() throws Exception { addJPDAFPAYGWithholdingLine(null);}

}
