/*
 * Feeds patient records to a list view, one row per record, and narrows the rows by name. The
 * constructor keeps the caller's list as the shown list and copies every record into a second,
 * full list. filter clears the shown list and refills it from that copy, then notifyDataSetChanged
 * makes the view call getCount and getView again. getView reuses row views through a ViewHolder
 * tag, and tapping a row opens PatientTabActivity for that record.
 */
package com.galdelor.navil.flightambulance_ef;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PatientListViewAdapter extends BaseAdapter {

    /**
     * This is the caller's own list object, not a copy. filter clears and refills it, so the
     * caller sees its contents change too.
     */
    private List<PatientDetails> patientDetailsList;
    private Context context;
    /**
     * Snapshot of all records taken in the constructor. filter always searches this copy, so
     * records dropped by one filter come back with the next. Records added to the caller's list
     * later are not in it.
     */
    private ArrayList<PatientDetails> allPatientlist = new ArrayList<PatientDetails>();

    public PatientListViewAdapter(Context context, List<PatientDetails> patientDetailsList) {
        this.context = context;
        this.patientDetailsList = patientDetailsList;
        this.allPatientlist.addAll(patientDetailsList);
    }

    /**
     * Caches a row's child views, so a recycled row skips the findViewById lookups.
     */
    public class ViewHolder {
        TextView nameAgeView;
        TextView referringPersonView;
        TextView contactNoView;
        TextView flightDateView;

        TextView updatedByView;
        TextView updateDateView;
        TextView uploadedToServerView;

        ProgressBar progressBar;

    }

    public int getCount() {
        return patientDetailsList.size();
    }

    public PatientDetails getItem(int position) {
        return patientDetailsList.get(position);
    }

    /**
     * The position doubles as the id, so an id points to a different record once filtering changes
     * the list.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View view, ViewGroup parent) {
        final PatientListViewAdapter.ViewHolder holder;
        // A null view means there is nothing to recycle, so a new row is inflated and its holder
        // stored as the tag. Otherwise the holder saved on that view is reused.
        if (view == null) {
            holder = new PatientListViewAdapter.ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.patient_list_item, null);

            holder.nameAgeView = (TextView) view.findViewById(R.id.nameAgeView);
            holder.referringPersonView = (TextView) view.findViewById(R.id.referringPersonView);
            holder.contactNoView = (TextView) view.findViewById(R.id.contactNoView);
            holder.flightDateView = (TextView) view.findViewById(R.id.flightDateView);

            holder.updatedByView = (TextView) view.findViewById(R.id.updatedByView);
            holder.updateDateView = (TextView) view.findViewById(R.id.updateDateView);
            holder.uploadedToServerView = (TextView) view.findViewById(R.id.uploadedToServerView);

            holder.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

            view.setTag(holder);
        } else {
            holder = (PatientListViewAdapter.ViewHolder) view.getTag();
        }

        holder.nameAgeView.setText(patientDetailsList.get(position).getName()+ ", "+patientDetailsList.get(position).getAge());
        holder.referringPersonView.setText(patientDetailsList.get(position).getReferringPerson());
        holder.contactNoView.setText(patientDetailsList.get(position).getContactNo());
        holder.flightDateView.setText(patientDetailsList.get(position).getFlightDate());
        holder.updatedByView.setText(patientDetailsList.get(position).getUpdateBy());
        // The upload state gets a label only when it equals one of the two FA_DatabaseHandler
        // constants.
        if(patientDetailsList.get(position).getUpdatedServer()==FA_DatabaseHandler.TO_BE_UPDATED_TO_SERVER){
            holder.uploadedToServerView.setText(context.getString(R.string.not_uploaded));
        }else if(patientDetailsList.get(position).getUpdatedServer()==FA_DatabaseHandler.UPDATED_TO_SERVER){
            holder.uploadedToServerView.setText(context.getString(R.string.uploaded));
        }
        holder.updateDateView.setText(patientDetailsList.get(position).getUpdateDate());

        // The animated setProgress overload exists only from API 24 (N); older devices jump
        // straight to the value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.progressBar.setProgress(patientDetailsList.get(position).getProgressCount(), true);
        }else{
            holder.progressBar.setProgress(patientDetailsList.get(position).getProgressCount());
        }

        // The listener is set again on every bind, so a recycled row opens the record now at this
        // position. The objectId goes out as the "selected_patient" extra.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent (context, PatientTabActivity.class);
                i.putExtra("selected_patient", patientDetailsList.get(position).getObjectId());
                context.startActivity(i);
            }
        });
        return view;
    }

    // Filters the shown list by patient name
    public void filter(String charText) {
        // Matching is a case-insensitive substring test on the name: "an" keeps both "Anna" and
        // "Dan". An empty string restores the full snapshot.
        charText = charText.toLowerCase();
        patientDetailsList.clear();
        if (charText.length() == 0) {
            patientDetailsList.addAll(allPatientlist);
        }else{
            for (PatientDetails patient : allPatientlist) {
                if (patient.getName().toLowerCase().contains(charText)) {
                    patientDetailsList.add(patient);
                }
            }
        }
        notifyDataSetChanged();
    }
}
