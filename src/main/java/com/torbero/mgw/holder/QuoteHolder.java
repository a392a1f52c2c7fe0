/*
 * Holds the text views of one quote row, which show a customer's contact details, requirement and
 * message. They are looked up once so binding does not search the layout again. This holder
 * attaches no click handling.
 */
package com.torbero.mgw.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torbero.mgw.R;

public class QuoteHolder extends RecyclerView.ViewHolder {
    public TextView textViewCustomerName, textViewLocation, textViewEmail, textViewMobileNumber, textViewRequirement, textViewMessage;

    public QuoteHolder(View itemView) {
        super(itemView);
        textViewCustomerName = itemView.findViewById(R.id.txt_customer_name);
        textViewLocation = itemView.findViewById(R.id.txt_location);
        textViewEmail = itemView.findViewById(R.id.txt_email);
        textViewMobileNumber = itemView.findViewById(R.id.txt_mobile_number);
        textViewRequirement = itemView.findViewById(R.id.txt_requirement);
        textViewMessage = itemView.findViewById(R.id.txt_message);
    }
}
