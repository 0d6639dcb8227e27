/*
 * An option holding a percentage; the checking constructor accepts only 0 to 100, while the
 * no-argument one stores -1, which that check would reject. Equality compares the stored floats
 * with ==.
 */
package unnamed;

import java.util.Arrays;

public final class PercentValue extends OptionBase {
    public final float percent;

    public PercentValue() {
        this.percent = -1.0f;
    }

    public PercentValue(float percent) {
        boolean inRange = false;
        // NaN fails both comparisons and is rejected.
        if (percent >= 0.0f && percent <= 100.0f) {
            inRange = true;
        }
        CoreUtils.checkArgument(inRange, "percent must be in the range of [0, 100]");
        this.percent = percent;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof PercentValue) {
            return this.percent == ((PercentValue) obj).percent;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Float.valueOf(this.percent)});
    }
}
