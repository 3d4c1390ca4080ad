/*
 * Robolectric tests of browsing and of the entry Parcelable. entries builds one entry per category
 * argument, named "Doc i" after its index, all pointing at the same bundled PDF. click renders a
 * row through the adapter before performing the item click, so the test can read the row it
 * tapped. The sub-list test expects only the title category's entries, in their original order,
 * with arrow icons that cycle through four drawables.
 */
package com.lorvarex.catcpnskesehatan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvarex.catcpnskesehatan.entity.ContentEntity;
import com.lorvarex.catcpnskesehatan.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BrowsingTest {

    static ArrayList<ContentEntity> entries(String... categories) {
        ArrayList<ContentEntity> list = new ArrayList<ContentEntity>();
        for (int i = 0; i < categories.length; i++) {
            ContentEntity entry = new ContentEntity();
            entry.setName("Doc " + i);
            entry.setPath("materi_kesehatan.pdf");
            entry.setCategory(categories[i]);
            list.add(entry);
        }
        return list;
    }

    static View click(ListView list, int position) {
        // A null convertView forces a fresh inflate, so the returned row reflects exactly this
        // position. The position is also passed as the item id.
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, position);
        return row;
    }

    @Test
    public void mainListShowsEachCategoryOnceAndOpensItsSubList() {
        Intent intent = new Intent().putParcelableArrayListExtra(Constant.KEY_LIST_ALLCONTENT, entries("A", "B", "A", "C"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ListView list = (ListView) main.findViewById(R.id.lv_content);

        // A, B, A, C collapses to three rows: A, B and C.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("B", ((TextView) click(list, 1).findViewById(R.id.tv_name)).getText().toString());
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SubListContentActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("B", started.getStringExtra(Constant.KEY_TITLE_CATEGORY));
        // The full four-entry list goes along, not only the B entries.
        assertEquals(4, started.getParcelableArrayListExtra(Constant.KEY_LIST_ALLCONTENT).size());
    }

    @Test
    public void subListShowsOneCategoryWithCyclingArrowsAndOpensTappedEntry() {
        // Clearing the session after loading the shipped settings leaves no provider, so the ad
        // container is expected to be hidden.
        AdsTest.shippedSettings().resetSession();
        Intent intent = new Intent()
                .putParcelableArrayListExtra(Constant.KEY_LIST_ALLCONTENT, entries("A", "B", "A", "A", "B", "A", "A"))
                .putExtra(Constant.KEY_TITLE_CATEGORY, "A");
        SubListContentActivity sub = Robolectric.buildActivity(SubListContentActivity.class, intent).setup().get();
        ListView list = (ListView) sub.findViewById(R.id.lv_subcontent);

        assertEquals("A", ((Toolbar) sub.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(View.GONE, sub.findViewById(R.id.ad_linear).getVisibility());
        // Entries at indexes 0, 2, 3, 5 and 6 carry category A. The fifth row shows arrow1 again,
        // so the icons repeat every four rows.
        String[] names = {"Doc 0", "Doc 2", "Doc 3", "Doc 5", "Doc 6"};
        int[] arrows = {R.drawable.arrow1, R.drawable.arrow2, R.drawable.arrow3, R.drawable.arrow4, R.drawable.arrow1};
        assertEquals(5, list.getAdapter().getCount());
        for (int i = 0; i < 5; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
            ImageView icon = (ImageView) row.findViewById(R.id.iv_icon);
            assertEquals(arrows[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }

        // Row 3 is the fourth A entry, Doc 5, which must be the entry handed to the viewer.
        click(list, 3);
        Intent started = shadowOf(sub).getNextStartedActivity();
        assertEquals(ViewContentActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Doc 5", ((ContentEntity) started.getParcelableExtra(Constant.KEY_CONTENT_TITLE)).getName());

        // The toolbar's home item finishes the sub-list.
        sub.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(sub.isFinishing());
    }

    /**
     * The raw bytes of one entry's parcel, copied out before the parcel is recycled, let two
     * entries be compared field by field without equals.
     */
    static byte[] marshall(ContentEntity entry) {
        Parcel parcel = Parcel.obtain();
        entry.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }

    @Test
    public void entrySurvivesParcel() {
        ContentEntity entry = entries("A").get(0);
        entry.setContentImage("file:///android_asset/a.png");
        entry.setCategoryImage("file:///android_asset/b.png");
        entry.setResIcon(R.drawable.arrow2);
        byte[] bytes = marshall(entry);
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        // Reading must restart at offset 0 after unmarshall, or createFromParcel would start past
        // the data.
        parcel.setDataPosition(0);
        ContentEntity copy = ContentEntity.CREATOR.createFromParcel(parcel);

        // Equal bytes show that every field, including the two image strings that have no getters,
        // came back in the same order.
        assertArrayEquals(bytes, marshall(copy));
        assertEquals("Doc 0", copy.getName());
        assertEquals(R.drawable.arrow2, copy.getResIcon());
    }
}
