/*
 * Sort key that pairs a child's declared order with its original index, so children sort by order
 * and keep their index order within equal orders.
 */
package app.flexbox;

import text.StringFormatter;

public final class FlexOrder implements Comparable {
    public int index;
    public int order;

    @Override
    public final int compareTo(Object other) {
        FlexOrder item = (FlexOrder) other;
        // Ascending by order, with ties broken by ascending index. For example, order 1 and index
        // 5 against order 1 and index 2 returns 3, so the first sorts after the second.
        return this.order != item.order
                ? this.order - item.order
                : this.index - item.index;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Order{order=");
        sb.append(this.order);
        sb.append(", index=");
        return StringFormatter.finishWithInt(sb, this.index, '}');
    }
}
