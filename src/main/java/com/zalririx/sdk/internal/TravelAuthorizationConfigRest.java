/*
 * Holds a travel authorization configuration read through kotlinx.serialization: a fare type
 * requirement, a class level requirement and a showClassLevel flag. Deserialized instances come
 * from the constructor that takes a bitmask of the fields read, and that constructor insists on
 * all three. The companion supplies the serializer, and equals, hashCode and toString give the
 * class value semantics.
 */
package com.zalririx.sdk.internal;

import com.zalririx.sdk.internal.domains.ClassLevelConfigRequirementRest;
import com.zalririx.sdk.internal.domains.FareTypeConfigRequirementRest;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class TravelAuthorizationConfigRest {
    public static final TravelAuthorizationConfigRestCompanion Companion = new TravelAuthorizationConfigRestCompanion();
    // Lazily created serializers for the fields; the boolean field needs none.
    public static final Lazy[] childSerializers;
    public final FareTypeConfigRequirementRest fareType;
    public final ClassLevelConfigRequirementRest classLevel;
    public final boolean showClassLevel;

    static {
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.PUBLICATION;
        // PUBLICATION lets racing threads each build a serializer on first access, with one result
        // kept for all; the array slots follow the declared field order.
        childSerializers = new Lazy[]{LazyKt.lazy(mode, () -> FareTypeConfigRequirementRest.Companion.serializer()),
                LazyKt.lazy(mode, () -> ClassLevelConfigRequirementRest.Companion.serializer()), null};
    }

    public TravelAuthorizationConfigRest(int seenFields, FareTypeConfigRequirementRest fareType, ClassLevelConfigRequirementRest classLevel, boolean showClassLevel) {
        // Bit i of seenFields marks the i-th field as read, so 7 requires all three. For
        // seenFields 5, binary 101, classLevel was not read: 5 & 7 is 5, not 7, and
        // throwMissingFieldException throws. Bits above the low three are masked off.
        if (7 != (seenFields & 7)) {
            PluginExceptionsKt.throwMissingFieldException(seenFields, 7, TravelAuthorizationConfigSerializer.INSTANCE.getDescriptor());
        }
        this.fareType = fareType;
        this.classLevel = classLevel;
        this.showClassLevel = showClassLevel;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TravelAuthorizationConfigRest)) {
            return false;
        }
        TravelAuthorizationConfigRest travelAuthorizationConfigRest = (TravelAuthorizationConfigRest) obj;
        // Enum fields compare by identity, since each constant exists only once.
        return this.fareType == travelAuthorizationConfigRest.fareType && this.classLevel == travelAuthorizationConfigRest.classLevel && this.showClassLevel == travelAuthorizationConfigRest.showClassLevel;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-based combination, where Boolean.hashCode adds 1231 for true and 1237
        // for false; the enum hashes come from identity, so the result can change between runs.
        return (((this.fareType.hashCode() * 31) + this.classLevel.hashCode()) * 31) + Boolean.hashCode(this.showClassLevel);
    }

    @Override
    public String toString() {
        return "TravelAuthorizationConfigRest(fareType=" + this.fareType + ", classLevel=" + this.classLevel + ", showClassLevel=" + this.showClassLevel + ')';
    }
}
