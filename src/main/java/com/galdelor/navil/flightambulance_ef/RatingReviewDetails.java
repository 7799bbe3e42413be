/*
 * Holds one rating review as six named lists of string-array rows, an object id, a final score
 * kept as text and an integer server-update flag, and implements Serializable so instances can be
 * written with Java serialization. Each getter hands back the stored list itself and each setter
 * swaps in the caller's list, so changes made to a returned list show up in this object.
 */
package com.galdelor.navil.flightambulance_ef;

import java.io.Serializable;
import java.util.ArrayList;

public class RatingReviewDetails implements Serializable{

    /**
     * Each list starts empty rather than null, so a fresh instance can be read or appended to
     * before any setter runs; a setter given null would replace that.
     */
    private ArrayList<String[]> enquiresConfirmationList = new ArrayList<String[]>();
    private ArrayList<String[]> postFlightReportingList = new ArrayList<String[]>();
    private ArrayList<String[]> arrivalCommunicationList = new ArrayList<String[]>();
    private ArrayList<String[]> onboardManagementList = new ArrayList<String[]>();
    private ArrayList<String[]> preflightExternalList = new ArrayList<String[]>();
    private ArrayList<String[]> preflightInternalList = new ArrayList<String[]>();
    private String objectId;
    /**
     * Stored as text and starts at "0", so a review with no score set still reports a value
     * instead of null.
     */
    private String finalScore = "0";
    /**
     * A plain int, so it reads 0 until setUpdatedServer is called, while objectId stays null until
     * it is set.
     */
    private int updatedServer;

    public ArrayList<String[]> getEnquiresConfirmationList() {
        return enquiresConfirmationList;
    }

    public void setEnquiresConfirmationList(ArrayList<String[]> enquiresConfirmationList) {
        this.enquiresConfirmationList = enquiresConfirmationList;
    }

    public ArrayList<String[]> getPostFlightReportingList() {
        return postFlightReportingList;
    }

    public void setPostFlightReportingList(ArrayList<String[]> postFlightReportingList) {
        this.postFlightReportingList = postFlightReportingList;
    }

    public ArrayList<String[]> getArrivalCommunicationList() {
        return arrivalCommunicationList;
    }

    public void setArrivalCommunicationList(ArrayList<String[]> arrivalCommunicationList) {
        this.arrivalCommunicationList = arrivalCommunicationList;
    }

    public ArrayList<String[]> getOnboardManagementList() {
        return onboardManagementList;
    }

    public void setOnboardManagementList(ArrayList<String[]> onboardManagementList) {
        this.onboardManagementList = onboardManagementList;
    }

    public ArrayList<String[]> getPreflightExternalList() {
        return preflightExternalList;
    }

    public void setPreflightExternalList(ArrayList<String[]> preflightExternalList) {
        this.preflightExternalList = preflightExternalList;
    }

    public ArrayList<String[]> getPreflightInternalList() {
        return preflightInternalList;
    }

    public void setPreflightInternalList(ArrayList<String[]> preflightInternalList) {
        this.preflightInternalList = preflightInternalList;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getFinalScore() {
        return finalScore;
    }

    public void setFinalScore(String finalScore) {
        this.finalScore = finalScore;
    }

    public int getUpdatedServer() {
        return updatedServer;
    }

    public void setUpdatedServer(int updatedServer) {
        this.updatedServer = updatedServer;
    }
}
