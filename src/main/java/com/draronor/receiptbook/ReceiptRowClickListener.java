/*
 * Opens the details screen for a tapped receipt row, passing the row's displayed id as the
 * receipt_id string extra. It then shows the adapter's interstitial if it has finished loading.
 */
package com.draronor.receiptbook;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

class ReceiptRowClickListener implements View.OnClickListener {
    final ReceiptAdapter adapter;

    ReceiptRowClickListener(ReceiptAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, ReceiptDetailsActivity.class);
        TextView idView = view.findViewById(R.id.receiptId);
        // The id comes from the row's text, which getView refreshes on each call, rather than from
        // the view id, which a recycled row keeps.
        intent.putExtra("receipt_id", idView.getText().toString());
        adapter.activity.startActivity(intent);

        if (adapter.interstitialAd.isLoaded()) {
            adapter.interstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }

    }
}
