package com.dalverix.platform.library.model;

import com.belrevex.access.open.fastaccess.channel.request.EventType;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class LookupTest {

    @Test
    public void lookupsFindTheLastConstantAndFallBackPastIt() {
        assertEquals(AccountType.GOOGLE, AccountType.accountTypeByKey("google"));
        assertEquals(AccountType.BELREVEX, AccountType.accountTypeByKey("googleplay"));
        assertEquals(AccountType.BELREVEX, AccountType.accountTypeByKey(null));
        assertEquals(AccountType.GUEST, AccountType.accountTypeByType(1));
        assertEquals(AccountType.BELREVEX, AccountType.accountTypeByType(9));
        assertEquals(AdType.Sdk, AdType.adTypeBy(11));
        assertEquals(AdType.NO_USE, AdType.adTypeBy(12));
        assertEquals(DialogService.HOT_FIX, DialogService.dialogServiceBy(7));
        assertEquals(DialogService.NO_USE, DialogService.dialogServiceBy(8));
        assertEquals(SdkViewFlag.TAPTAP_LOGIN, SdkViewFlag.viewByFlag(7));
        assertEquals(SdkViewFlag.NO_VIEW, SdkViewFlag.viewByFlag(-1));
    }

    @Test
    public void everyEventTypeCodeGivesItsDataType() {
        for (EventType type : EventType.values()) {
            assertEquals(type.name().toLowerCase(), DataType.dataFlag(type.getType()).name().replace("_", "").toLowerCase());
        }
        assertEquals(DataType.CUSTOMER_ACTION, DataType.dataFlag(4));
    }
}
