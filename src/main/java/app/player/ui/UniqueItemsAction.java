/*
 * Fills a TvLazyRow scope with people, after dropping any Person whose name and role repeat one
 * already seen, keeping the first of each. The filtered list goes through y3.l_2.a0 with 10. The
 * key lambda, content type factory and content loader are all built over that same returned list,
 * and X receives its size. The two kinds differ only in the numeric selectors given to those
 * helpers.
 */
package app.player.ui;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import keys.KeySelector;
import lists.IndexedItemLambda;
import app.login.ItemKeyFactory;
import app.model.Person;

public final class UniqueItemsAction implements K3.c_2 {

    public final int kind;
    public final ArrayList items;

    public UniqueItemsAction(int kind, ArrayList items) {
        this.kind = kind;
        this.items = items;
    }

    @Override
    public final Object invoke(Object scope) {
        int kind = this.kind;
        x.h_2 TvLazyRow = (x.h_2) scope;
        switch (kind) {
            case 0: {
                // Drops entries that repeat the same name and role.
                HashSet seen = new HashSet();
                ArrayList unique = new ArrayList();
                for (Object obj : this.items) {
                    Person person = (Person) obj;
                    // The key joins name and role as text, so a null field becomes the text null.
                    // Distinct people whose joined text matches also count as repeats, for example
                    // name Ann with role Lee and name AnnL with role ee both give AnnLee.
                    if (seen.add(person.name + person.role)) {
                        unique.add(obj);
                    }
                }
                List rows = y3.l_2.a0(unique, 10);
                KeySelector keySelector = new KeySelector(16);
                IndexedItemLambda keyLambda = new IndexedItemLambda(keySelector, rows, 5);
                ItemKeyFactory contentType = new ItemKeyFactory(13, rows);
                ListLoader content = new ListLoader(1, rows);
                // The count and every helper come from the same list, so the row's indexes stay
                // within that list.
                TvLazyRow.X(rows.size(), keyLambda, contentType, new R.a_2(-1091073711, content, true));
                return x3.B_2.a;
            }
            // Any kind other than 0 runs this same filtering, with selectors 27, 17, 24 and 3 in
            // place of 16, 5, 13 and 1.
            default: {
                HashSet seen2 = new HashSet();
                ArrayList unique2 = new ArrayList();
                for (Object obj2 : this.items) {
                    Person person2 = (Person) obj2;
                    if (seen2.add(person2.name + person2.role)) {
                        unique2.add(obj2);
                    }
                }
                List rows2 = y3.l_2.a0(unique2, 10);
                KeySelector keySelector2 = new KeySelector(27);
                IndexedItemLambda keyLambda2 = new IndexedItemLambda(keySelector2, rows2, 17);
                ItemKeyFactory contentType2 = new ItemKeyFactory(24, rows2);
                ListLoader content2 = new ListLoader(3, rows2);
                TvLazyRow.X(rows2.size(), keyLambda2, contentType2, new R.a_2(-1091073711, content2, true));
                return x3.B_2.a;
            }
        }
    }
}
