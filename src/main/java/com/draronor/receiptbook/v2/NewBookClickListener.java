/*
 * Handles the create-book button: it reads the business name field and the spinner's selected
 * type, builds a new category from them and asks the database to save it. The spinner stays
 * visible until NewBookSavedListener finishes, while an empty name shows an error and hides it at
 * once.
 */
package com.draronor.receiptbook.v2;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;

import com.draronor.receiptbook.R;
import com.draronor.receiptbook.data.ReceiptDatabase;
import com.draronor.receiptbook.v2.model.Catergory;

class NewBookClickListener implements View.OnClickListener {
    final NewBookActivity activity;
    final ProgressBar progressBar;
    final Spinner spinner;
    /**
     * Kept here so NewBookSavedListener can write the new book id through these same preferences.
     */
    final SharedPreferences preferences;

    NewBookClickListener(NewBookActivity activity, ProgressBar progressBar, Spinner spinner, SharedPreferences preferences){
        this.activity=activity;
        this.progressBar=progressBar;
        this.spinner=spinner;
        this.preferences=preferences;
    }
    @Override
    public void onClick(View v) {
        progressBar.setVisibility(View.VISIBLE);
        Catergory category=new Catergory();
        String categoryName=((EditText)activity.findViewById(R.id.businessNameTextField)).getText().toString();
        // Only a zero-length name is rejected; the save callback receives this listener so it can
        // reach the activity, progress bar and preferences.
        if(categoryName.length()>0){
            category.setName(categoryName);
            String selectedTypeItem=spinner.getSelectedItem().toString();
            category.setType(selectedTypeItem);
            ReceiptDatabase.getInstance(activity).saveCategory(category,new NewBookSavedListener(this,category));
        }else{
            ((EditText)activity.findViewById(R.id.businessNameTextField)).setError("Enter name of the business Unit!");
            progressBar.setVisibility(View.GONE);
        }
    }
}
