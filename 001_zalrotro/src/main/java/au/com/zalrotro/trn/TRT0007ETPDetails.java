/*
 * Models an ETP details block as a branch element with three single-occurrence children: a
 * taxable-component amount, a death-benefit indicator and a beneficiary-type code. Each child is
 * keyed by its local name with a .JAUS suffix and maps to the tns name without that suffix, under
 * the RP_JAUS context. The overridden build method reads the amount through the private getChild
 * and getChildValue pair. It hands the block to the inherited builder only when that amount has
 * text.
 */
package au.com.zalrotro.trn;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TRT0007ETPDetails extends ZalrotroAbstractBranchElement {

    public TRT0007ETPDetails(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext) {
        this.namespace = namespace;
        this.name = name;
        this.sbrNamespace = sbrNamespace;
        this.sbrName = sbrName;
        this.sbrContext = sbrContext;

        childrenAndMeta.put("SuperannuationBenefit.DeathBenefitEmploymentTerminationPaymentTaxableComponent.Amount.JAUS",
                new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/",
                "SuperannuationBenefit.DeathBenefitEmploymentTerminationPaymentTaxableComponent.Amount.JAUS", sbrNamespace,
                "tns:SuperannuationBenefit.DeathBenefitEmploymentTerminationPaymentTaxableComponent.Amount", "RP_JAUS", 1, true));
        // The indicator and the code are registered with ZalrotroStringElement, while the amount
        // above uses ZalrotroAmountElement.
        childrenAndMeta.put("InsuranceBenefits.DeathBenefit.Indicator.JAUS",
                new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/",
                "InsuranceBenefits.DeathBenefit.Indicator.JAUS", sbrNamespace,
                "tns:InsuranceBenefits.DeathBenefit.Indicator", "RP_JAUS", 1,true));
        childrenAndMeta.put("InsuranceBenefits.BeneficiaryType.Code.JAUS",
                new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/",
                "InsuranceBenefits.BeneficiaryType.Code.JAUS", sbrNamespace,
                "tns:InsuranceBenefits.BeneficiaryType.Code", "RP_JAUS", 1, true));
    }

    /**
     * Returns only the first element of the named list. It returns null for a null name, an
     * unknown key or a list with no children, so callers cannot tell those cases apart.
     */
    private ZalrotroElement getChild(String childName) {
        if (childName == null) {
            return null;
        }

        ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
        if (zalrotroElementChildList != null) {
            if (zalrotroElementChildList.getChildCount() == 0) {
                return null;
            }

            return zalrotroElementChildList.getChild(0);
        }

        return null;
    }

    /**
     * The cast requires the first child to be a ZalrotroStringElement or a subtype; a missing
     * child yields null rather than an exception.
     */
    private String getChildValue(String fieldName) {
        ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);

        if (zalrotroStringElement != null) {
            return zalrotroStringElement.getZalrotroElementValue();
        } else {
            return null;
        }
    }

    @Override
    public void buildActivityStatementElement(Document doc, Element element, boolean childIsLeaf) {
        // Some of these elements are never selected for submission so simply return if no amounts found
        String amount = getChildValue("SuperannuationBenefit.DeathBenefitEmploymentTerminationPaymentTaxableComponent.Amount.JAUS");

        // Both null and empty text skip output. For example, an amount of "" returns with nothing
        // added to element, so the indicator and code are not written either, while "1500" passes
        // the call to the superclass.
        if (amount != null && !amount.isEmpty()) {
            super.buildActivityStatementElement(doc, element, childIsLeaf);
        } else {
            return;
        }
    }
}
