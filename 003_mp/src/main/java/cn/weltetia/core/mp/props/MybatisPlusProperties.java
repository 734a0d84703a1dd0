/*
 * Holds settings bound under the dream.mybatis-plus prefix: a page limit that defaults to 500 and
 * an overflow flag that defaults to false, with equality, hash and text built from both fields.
 */
package cn.weltetia.core.mp.props;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties(
        prefix = "dream.mybatis-plus"
)
public class MybatisPlusProperties {
    private Long pageLimit = 500L;
    protected Boolean overflow = false;

    public MybatisPlusProperties() {
    }

    public Long getPageLimit() {
        return this.pageLimit;
    }

    public Boolean getOverflow() {
        return this.overflow;
    }

    public void setPageLimit(final Long pageLimit) {
        this.pageLimit = pageLimit;
    }

    public void setOverflow(final Boolean overflow) {
        this.overflow = overflow;
    }

    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof MybatisPlusProperties)) {
            return false;
        } else {
            MybatisPlusProperties other = (MybatisPlusProperties)o;
            // Asking the other object keeps equality symmetric: a subclass that overrides canEqual
            // can refuse a plain instance, so a.equals(b) and b.equals(a) agree.
            if (!other.canEqual(this)) {
                return false;
            } else {
                Object thisPageLimit = this.getPageLimit();
                Object otherPageLimit = other.getPageLimit();
                // Two null limits count as equal, while null against a value does not; the
                // overflow check below follows the same rule.
                if (thisPageLimit == null) {
                    if (otherPageLimit != null) {
                        return false;
                    }
                } else if (!thisPageLimit.equals(otherPageLimit)) {
                    return false;
                }

                Object thisOverflow = this.getOverflow();
                Object otherOverflow = other.getOverflow();
                if (thisOverflow == null) {
                    if (otherOverflow != null) {
                        return false;
                    }
                } else if (!thisOverflow.equals(otherOverflow)) {
                    return false;
                }

                return true;
            }
        }
    }

    /**
     * Protected so that a subclass can narrow which objects it accepts as equal.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof MybatisPlusProperties;
    }

    /**
     * Mixes both fields with prime 59 and uses 43 for null, so equal objects hash alike; with the
     * defaults 500 and false this gives (1*59+500)*59+1237 = 34218, and with both fields null it
     * gives 6061.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object pageLimit = this.getPageLimit();
        result = result * PRIME + (pageLimit == null ? 43 : pageLimit.hashCode());
        Object overflow = this.getOverflow();
        result = result * PRIME + (overflow == null ? 43 : overflow.hashCode());
        return result;
    }

    public String toString() {
        return "MybatisPlusProperties(pageLimit=" + this.getPageLimit() + ", overflow=" + this.getOverflow() + ")";
    }

}
