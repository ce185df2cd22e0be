/*
 * Feeds the receipt list into a list view, filling one row layout per receipt with its name,
 * purpose, formatted date, amount and id, and colouring the amount by type. The constructor also
 * sets up mobile ads and starts loading an interstitial, which ReceiptRowClickListener shows after
 * it opens a receipt. Rows are recycled, so the id and click listener a row gets when it is first
 * inflated stay with it, while its texts are refreshed on every call.
 */
package com.draronor.receiptbook;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.draronor.receiptbook.model.Receipt;
import com.draronor.receiptbook.model.ReceiptType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ReceiptAdapter extends BaseAdapter {

    androidx.fragment.app.FragmentActivity activity;

    private List<Receipt> receipts;

    /**
     * It is static, so all adapters share one inflater, and each constructor call replaces it with
     * one from the newest activity.
     */
    private static LayoutInflater inflater;

    final InterstitialAd interstitialAd;

    public ReceiptAdapter(androidx.fragment.app.FragmentActivity receiptBookNavigation, List<Receipt> receipts) {
        this.activity = receiptBookNavigation;
        this.receipts = receipts;
        inflater = (LayoutInflater)this.activity.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);

        com.google.android.gms.ads.MobileAds.initialize(this.activity,
                "ca-app-pub-0000000000000000~0000000000");

        interstitialAd =
                new InterstitialAd(this.activity);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest =
                new AdRequest.Builder().build();
        // Loading runs in the background, which is why the row click listener checks isLoaded
        // before showing the ad.
        interstitialAd.loadAd(adRequest);

    }

    @Override
    public int getCount() {
        return receipts.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position boxed as an Integer, not the Receipt at that position.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final Receipt receipt = receipts.get(i);
        View rowView = view;
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.list_row, null,false);
            // This is set only when the row is first inflated, so a recycled row keeps the id of
            // the receipt it was built for. The click listener reads the receiptId text instead,
            // which is refreshed below.
            rowView.setId((int) receipt.getId());
            rowView.setOnClickListener(new ReceiptRowClickListener(this));
        }
        TextView nameView = rowView.findViewById(R.id.name);
        TextView purposeView = rowView.findViewById(R.id.purpose);
        TextView dateView = rowView.findViewById(R.id.date);
        TextView amountView = rowView.findViewById(R.id.amount);
        TextView receiptIdView = rowView.findViewById(R.id.receiptId);
        nameView.setText(receipt.getName());
        purposeView.setText(receipt.getPurpose());
        // hh with a gives a 12-hour clock, so a 15:05 time shows as 03:05 PM; the formatter uses
        // the default locale.
        dateView.setText(new SimpleDateFormat("dd MMM yyyy hh:mm a").format(new Date(receipt.getDate())));
        amountView.setText(String.valueOf(receipt.getAmount()));
        receiptIdView.setText(String.valueOf(receipt.getId()));
        int color;
        // Received amounts turn green and paid ones red. Any other type returns early, so a
        // recycled row keeps the colour of its previous receipt.
        if (receipt.getType().equals(ReceiptType.RECEIPT_RECEIVED)) {
            color = Color.parseColor("#4CC552");
        } else if (receipt.getType().equals(ReceiptType.RECEIPT_PAID)) {
            color = Color.RED;
        } else {
            return rowView;
        }
        amountView.setTextColor(color);
        return rowView;
    }

}
