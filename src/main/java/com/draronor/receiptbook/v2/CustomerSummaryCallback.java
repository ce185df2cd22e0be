/*
 * Turns a map of customers to their transactions into per-customer outstanding totals, the two net
 * figures on the ledger screen, and a new customer list adapter. Each customer's credits and
 * debits are summed and stored on the customer, and the sign of the difference decides which
 * overall total it feeds. The loading spinner is hidden whether or not there was data.
 */
package com.draronor.receiptbook.v2;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.draronor.receiptbook.ItemCallback;
import com.draronor.receiptbook.R;
import com.draronor.receiptbook.v2.model.Customer;
import com.draronor.receiptbook.v2.model.Transactions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class CustomerSummaryCallback implements ItemCallback<Map<Customer,List<Transactions>>> {

    final LedgerBookActivity activity;
    final TextView totalPayLabel;
    final TextView totalReceiveLabel;


    CustomerSummaryCallback(LedgerBookActivity activity, TextView payLabel, TextView receiveLabel){
        this.activity=activity;
        totalPayLabel=payLabel;
        totalReceiveLabel=receiveLabel;
    }
    @Override
    public void onResult(Map<Customer, List<Transactions>> result) {
        ProgressBar customerListProgressBar=this.activity.findViewById(R.id.customerLoadingProgressBar);
        if(result!=null && !result.isEmpty()){
            List<Customer> customerList=new ArrayList<>();
            double netPayable =0;
            double netReceivable =0;
            // Iteration follows the map's key order, so the list shows customers in that order.
            for(Customer customer:result.keySet()){
                double totalCreditAmount=0;
                double totalDebitAmount=0;
                List<Transactions> transactions=result.get(customer);
                for(Transactions transaction:transactions){
                    if(transaction.isCreditOperation()){
                        totalCreditAmount+=transaction.getCredtiAmount();
                    }else{
                        totalDebitAmount+=transaction.getDebitAmount();
                    }
                }

                customer.setCreditOustanding(totalCreditAmount);
                customer.setDebitOutstanding(totalDebitAmount);
                customerList.add(customer);
                // Example: credits 500 and debits 200 give 300, added to netPayable; credits 100
                // and debits 400 give -300, added to netReceivable; a net of exactly 0 adds to
                // neither.
                double netAmount=totalCreditAmount-totalDebitAmount;
                if(netAmount>0){
                    netPayable+=netAmount;
                }else if(netAmount<0){
                    netReceivable+=netAmount;
                }
            }

            totalPayLabel.setText("You will Pay:₹"+netPayable);
            // netReceivable only gains negative amounts, so its absolute value is shown; -300
            // prints as "You will Receive:₹300.0".
            totalReceiveLabel.setText("You will Receive:₹"+Math.abs(netReceivable));

            this.activity.customerAdapter=new CustomerAdapter(activity.getApplicationContext(), customerList);
            this.activity.customerList.setAdapter(this.activity.customerAdapter);

        }else{
            // A null or empty map shows dashes and leaves the existing customer adapter in place.
            totalPayLabel.setText("--");
            totalReceiveLabel.setText("--");
        }
        customerListProgressBar.setVisibility(View.GONE);
    }
}
