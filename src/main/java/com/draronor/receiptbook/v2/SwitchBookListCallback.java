/*
 * Fills the book switcher's list once the books have loaded.
 */
package com.draronor.receiptbook.v2;

import android.widget.ListView;

import com.draronor.receiptbook.ListCallback;
import com.draronor.receiptbook.v2.model.Catergory;

import java.util.List;

class SwitchBookListCallback implements ListCallback<Catergory> {
    final SwitchKhataBook activity;
    final ListView listView;

    SwitchBookListCallback(SwitchKhataBook activity, ListView listView){
        this.activity=activity;
        this.listView=listView;
    }

    @Override
    public void onLoaded(List<Catergory> result) {
        // The adapter is stored on the activity because BookItemClickListener reads the tapped
        // book from that same field by position.
        this.activity.categoryAdapter=new CategoryAdapter(activity,result);
        listView.setAdapter(this.activity.categoryAdapter);
    }
}
