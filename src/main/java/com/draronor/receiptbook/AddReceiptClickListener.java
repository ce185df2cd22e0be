/*
 * Opens the receipt details screen from the main navigation activity when the add button is
 * tapped, without the receipt_id extra that a tapped list row adds.
 */
package com.draronor.receiptbook;

import android.content.Intent;
import android.view.View;

class AddReceiptClickListener implements View.OnClickListener {

    final ReceiptBookNavigation navigation;

    AddReceiptClickListener(ReceiptBookNavigation navigation) {
        this.navigation = navigation;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.navigation, ReceiptDetailsActivity.class);
        this.navigation.startActivity(intent);
    }
}
