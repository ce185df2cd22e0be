/*
 * Opens the new-book screen from the book switcher and finishes the switcher, so going back from
 * the new screen does not return to it.
 */
package com.draronor.receiptbook.v2;

import android.content.Intent;
import android.view.View;

class NewBookNavListener implements View.OnClickListener {
    final SwitchKhataBook activity;

    NewBookNavListener(SwitchKhataBook activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        Intent i=new Intent(activity, NewBookActivity.class);
        activity.startActivity(i);
        activity.finish();
    }
}
