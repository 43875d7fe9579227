/*
 * Declares a pane type for schedules that receive business, profile and tax return details.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.widget.ZalrotroPane;

import java.time.LocalDate;

public interface ZalrotroSchedule extends ZalrotroPane {
    void setBusinessDetails(BusinessMasterFile businessMasterFile);
    void setProfileDetails(Profile profile);
    /**
     * Takes the profile ABN, business name, taxouReference and reporting period dates as separate
     * values.
     */
    void setTaxReturnDetails(final String profileAbn, final String profileBusinessName, final String taxouReference, final LocalDate reportingPeriodStartDate, final LocalDate reportingPeriodEndDate);
}
