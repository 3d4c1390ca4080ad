/*
 * Builds the main screen from the entry list in the launching intent. It keeps the first entry of
 * each distinct category, in the order first met, and shows those through a ListContentAdapter set
 * to show category labels. A tap sends the whole list and the tapped category's name to
 * SubListContentActivity, so the sub-screen does its own filtering.
 */
package com.lorvarex.catcpnskesehatan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorvarex.catcpnskesehatan.adapter.ListContentAdapter;
import com.lorvarex.catcpnskesehatan.entity.ContentEntity;
import com.lorvarex.catcpnskesehatan.util.Constant;

import java.util.ArrayList;

/**
 * Lists the categories of the entries handed on by the splash, each once in the order first seen;
 * a tap opens that category's sub-list.
 */
public class MainActivity extends ActionBarActivity {
    /**
     * The full list from the intent, sent on unchanged with every tap.
     */
    private ArrayList<ContentEntity> listAllContent;
    /**
     * One representative entry per category; its index equals the ListView row position, which the
     * click handler relies on.
     */
    private ArrayList<ContentEntity> listCategory = new ArrayList<ContentEntity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        listAllContent = getIntent().getParcelableArrayListExtra(Constant.KEY_LIST_ALLCONTENT);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.app_name));
        setSupportActionBar(toolbar);

        ArrayList<String> categories = new ArrayList<String>();
        // Example: categories A, B, A, C keep the entries at 0, 1 and 3, giving three rows A, B,
        // C.
        for (ContentEntity contentEntity : listAllContent) {
            if (!categories.contains(contentEntity.getCategory())) {
                categories.add(contentEntity.getCategory());
                listCategory.add(contentEntity);
            }
        }

        ListView lvContent = (ListView) findViewById(R.id.lv_content);
        lvContent.setAdapter(new ListContentAdapter(this, R.layout.listcontent_item, listCategory, 0,
                true, null, null));
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainActivity.this, SubListContentActivity.class);
                intent.putParcelableArrayListExtra(Constant.KEY_LIST_ALLCONTENT, listAllContent);
                // The sub-list gets the category string as its title, not the entry.
                intent.putExtra(Constant.KEY_TITLE_CATEGORY, listCategory.get(position).getCategory());
                startActivity(intent);
            }
        });
    }
}
