package com.elvovia.ad.internal.ad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.elvovia.ad.internal.AdErrorCode;
import com.elvovia.ad.internal.ad.beacon.AdKind;
import com.elvovia.ad.internal.ad.beacon.BeaconType;
import com.elvovia.ad.internal.ad.beacon.PlayTimeMode;
import com.elvovia.ad.internal.ad.custom_layout.Alignment;
import com.elvovia.ad.internal.ad.custom_layout.CloseReason;
import com.elvovia.ad.internal.ad.custom_layout.CustomButtonAction;
import com.elvovia.ad.internal.ad.custom_layout.CustomElementType;
import com.elvovia.ad.internal.ad.custom_layout.DisplayPeriod;
import com.elvovia.ad.internal.ad.custom_layout.EnabledVisibility;
import com.elvovia.ad.internal.ad.custom_layout.PlaybackVisibility;
import com.elvovia.ad.internal.ad.format_config.PlayerMode;
import com.elvovia.ad.internal.ad.format_config.ReplayMode;
import com.elvovia.ad.internal.ad.legacy_config.LegacyButtonAction;
import com.elvovia.ad.internal.ad.legacy_config.LegacyDisplayPeriod;
import com.elvovia.ad.internal.ad.third_party.VerificationError;
import com.elvovia.ad.internal.ad.third_party.VerificationReason;
import com.elvovia.ad.internal.ad.third_party.VerificationTrigger;
import com.elvovia.ad.internal.exception.AdException;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

public class CodeEnumsTest {

    @Test
    public void legacyDisplayPeriodLooksUpItsCodeAndRefusesUnknownOnes() throws Exception {
        assertSame(LegacyDisplayPeriod.AFTER_VIEW_THROUGH, LegacyDisplayPeriod.fromValue(2));
        try {
            LegacyDisplayPeriod.fromValue(4);
            fail();
        } catch (AdException e) {
            assertEquals(AdErrorCode.ENUM_UNKNOWN_SHOW_BUTTON_TYPE, e.code);
            assertEquals(4, e.value);
        }
    }

    @Test
    public void everyAllListHoldsEachConstantOnceWithDistinctCodes() throws Exception {
        Class<?>[] enums = {
                AdKind.class, BeaconType.class, PlayTimeMode.class, Alignment.class, CloseReason.class,
                CustomButtonAction.class, CustomElementType.class, DisplayPeriod.class,
                EnabledVisibility.class, PlaybackVisibility.class, PlayerMode.class, ReplayMode.class,
                LegacyButtonAction.class, LegacyDisplayPeriod.class, VerificationError.class,
                VerificationReason.class, VerificationTrigger.class, ClickActionType.class,
                RedirectType.class, AdSize.SizeType.class,
        };
        for (Class<?> type : enums) {
            Object[] all = (Object[]) type.getField("ALL").get(null);
            assertArrayEquals(type.getSimpleName(), type.getEnumConstants(), all);
            if (type == AdSize.SizeType.class) {
                continue;
            }
            Set<Integer> codes = new HashSet<>();
            for (Object constant : all) {
                codes.add(type.getField("value").getInt(constant));
            }
            assertEquals(type.getSimpleName(), all.length, codes.size());
        }
    }
}
