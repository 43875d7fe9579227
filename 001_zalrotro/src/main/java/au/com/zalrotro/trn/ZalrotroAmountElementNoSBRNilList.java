package au.com.zalrotro.trn;

public class ZalrotroAmountElementNoSBRNilList extends ZalrotroElementChildList {
    public ZalrotroAmountElementNoSBRNilList() {
        // Binds the list to ZalrotroAmountElementNoSBRNil children in the zalrotro namespace, with the
        // same trailing 1, true arguments the single-value string fields of ZalrotroCertificate use.
        super(ZalrotroAmountElementNoSBRNil.class, "http://www.zalrotro.com.au/", null, null, null, null, 1, true);
    }
}
