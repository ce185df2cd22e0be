/*
 * Keeps the paid and received totals on the main screen in step with receipt changes: a saved
 * receipt adds its amount to the total for its type, and a deleted one subtracts it. Each new
 * value is worked out from the number currently shown in the text view, so the view itself holds
 * the running total. Receipts of any other type change nothing.
 */
package com.draronor.receiptbook;

import android.widget.TextView;

import com.draronor.receiptbook.model.Receipt;
import com.draronor.receiptbook.model.ReceiptType;

class TotalsUpdater implements ReceiptActionListener {

    final ReceiptBookNavigation navigation;

    TotalsUpdater(ReceiptBookNavigation navigation) {
        this.navigation = navigation;
    }

    @Override
    public void onAction(Receipt receipt, ReceiptAction action) {
        TextView paidView = navigation.findViewById(R.id.paidTextView);
        TextView receivedView = navigation.findViewById(R.id.receivedTextView);

        if (receipt.getType().equals(ReceiptType.RECEIPT_PAID)) {
            CharSequence charData = paidView.getText();
            // A blank total is left untouched because there is nothing to add to. Text that is not
            // a number makes parseDouble throw.
            if (charData != null && charData.toString().trim().length() > 0) {
                double paid = Double.parseDouble(charData.toString());
                if (action.equals(ReceiptAction.SAVE)) {
                    // A shown 120.0 plus a saved paid receipt of 30.0 becomes 150.0, and deleting
                    // that receipt brings it back to 120.0.
                    paid = paid + receipt.getAmount();
                } else {
                    paid = paid - receipt.getAmount();
                }
                paidView.setText(String.valueOf(paid));
            }
        } else if (receipt.getType().equals(ReceiptType.RECEIPT_RECEIVED)) {
            CharSequence charData = receivedView.getText();
            if (charData != null && charData.toString().trim().length() > 0) {
                double received = Double.parseDouble(charData.toString());
                if (action.equals(ReceiptAction.SAVE)) {
                    received = received + receipt.getAmount();
                } else {
                    received = received - receipt.getAmount();
                }
                receivedView.setText(String.valueOf(received));
            }
        }
    }
}
