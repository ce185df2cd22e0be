/*
 * Binds a customer's transaction list to recycler rows that show date, credit, debit and notes.
 * The list is read by position but never changed here, so a new filter result arrives as a whole
 * new adapter. Each row's click opens that transaction through `TransactionClickListener`, which
 * reads the package-visible `customer` and `context` fields.
 */
package com.draronor.receiptbook.v2.customer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draronor.receiptbook.R;
import com.draronor.receiptbook.v2.model.Customer;
import com.draronor.receiptbook.v2.model.Transactions;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TransactionsAdapter  extends
                RecyclerView.Adapter<TransactionsAdapter.TransactionViewHolder> {

	/**
	 * Dates are rendered as day, abbreviated month name and four-digit year, using the device's
	 * default locale.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
	private List<Transactions> transactions;
	Customer customer;
    Context context;

	TransactionsAdapter(Context con, List<Transactions> transactionsList, Customer customer) {
		this.transactions = transactionsList;
		this.customer = customer;
		this.context=con;
	}

	@Override
	public int getItemCount() {
		return transactions.size();
	}


	@Override
	public void onBindViewHolder(TransactionViewHolder holder, int i) {
		final Transactions transaction = transactions.get(i);

		// `getTransactionDate` is treated as epoch milliseconds, because `Date(long)` expects
		// milliseconds.
		String date = dateFormat.format(new Date(transaction.getTransactionDate()));

		holder.dateText.setText(date);
		TextView amountText;
		// Only one column shows a value. For example, a credit operation with a credit amount of
		// 250.0 shows "₹250.0" under credit and "--" under debit.
		if (transaction.isCreditOperation()) {
			holder.creditText.setText("₹" + String.valueOf(transaction.getCredtiAmount()));
			amountText = holder.debitText;

		} else {
			holder.debitText.setText("₹" + String.valueOf(transaction.getDebitAmount()));
			amountText = holder.creditText;
		}
		// The unused column is always overwritten. Holders are recycled, so a debit row reusing a
		// former credit row's views would otherwise keep the old credit text.
		amountText.setText("--");
		holder.notesText.setText(transaction.getNotes());
		holder.itemView.setOnClickListener(new TransactionClickListener(
				TransactionsAdapter.this, transaction));

	}

	@Override
	public TransactionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View itemView = LayoutInflater.from(viewGroup.getContext())
				.inflate(R.layout.transactions_list_row, viewGroup, false);
		return new TransactionViewHolder(itemView);
	}

	class TransactionViewHolder extends RecyclerView.ViewHolder {

		public TextView dateText, creditText, debitText;
        TextView notesText;

		public TransactionViewHolder(View v) {
			super(v);
			dateText = v.findViewById(R.id.dateTextView);
			creditText = v.findViewById(R.id.creditTextView);
			debitText = v.findViewById(R.id.debitTextView);
			notesText = v.findViewById(R.id.notesTextView);
		}
	}
}
