package unnamed;

import java.util.Arrays;

public final class PercentValue extends OptionBase {
    public final float percent;

    public PercentValue() {
        // -1 marks an unset percentage; only this constructor yields a value outside [0, 100].
        this.percent = -1.0f;
    }

    public PercentValue(float f) {
        boolean z = false;
        // NaN fails both comparisons, so it is rejected along with out-of-range values.
        if (f >= 0.0f && f <= 100.0f) {
            z = true;
        }
        CoreUtils.checkArgument(z, "percent must be in the range of [0, 100]");
        this.percent = f;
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
