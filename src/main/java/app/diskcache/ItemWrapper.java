/*
 * Pairs items with their ids so that list diffs compare by id alone; wrapItems skips null items.
 */
package app.diskcache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ItemWrapper {

    public Object id;
    public Identifiable item;

    public static ArrayList wrapItems(List list) {
        ArrayList arrayList = new ArrayList(list.size());
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Identifiable identifiable = (Identifiable) it.next();
            if (identifiable != null) {
                ItemWrapper itemWrapper = new ItemWrapper();
                itemWrapper.item = identifiable;
                itemWrapper.id = identifiable.getId();
                arrayList.add(itemWrapper);
            }
        }
        return arrayList;
    }

    /**
     * Two wrappers are equal when their ids are equal or both null, whatever items they hold.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ItemWrapper)) {
            return false;
        }
        ItemWrapper itemWrapper = (ItemWrapper) obj;
        itemWrapper.getClass();
        Object obj2 = this.id;
        Object obj3 = itemWrapper.id;
        if (obj2 == null) {
            if (obj3 != null) {
                return false;
            }
        } else if (!obj2.equals(obj3)) {
            return false;
        }
        return true;
    }

    /**
     * Consistent with equals: a null id hashes to 43 + 59 = 102, and any other id hashes to its
     * own hash plus 59.
     */
    @Override
    public final int hashCode() {
        Object obj = this.id;
        return (obj == null ? 43 : obj.hashCode()) + 59;
    }
}
