/*
 * Holds one patient's record as plain fields with getters and setters. It is Serializable, so a
 * record can be written or passed as one object. The list adapter reads the name, age, referring
 * person, contact number, flight date, updater, update date, progress count and upload state to
 * fill each row, and passes objectId on when a row is tapped. The static comparator orders records
 * by their updateDate text, newest first.
 */
package com.galdelor.navil.flightambulance_ef;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Comparator;

public class PatientDetails implements Serializable{

    /**
     * Key of the record. The list adapter sends it as the "selected_patient" extra, and
     * PatientTabActivity then hands it to every tab's fragment.
     */
    private String objectId;
    private String gender;
    /**
     * Height and weight are held as whole numbers, so a new record starts at 0 for each.
     */
    private int height;
    private String location;
    private int weight;

    /**
     * The list adapter sets this directly as the row's ProgressBar value, so it is read against
     * that bar's maximum.
     */
    private int progressCount;
    private String name;
    /**
     * Age is free text, not a number; the list row shows it after the name as "name, age".
     */
    private String age;
    private String referringPerson;
    private String referringPersonContactNo;
    private String contactNo;

    private String sendingFacilityName;
    private String sendingFacilityContactNo;
    private String sendingFacilityCity;
    private String sendingFacilityCountry;
    private String receivingFacilityHospital;
    private String receivingFacilityContactNo;
    private String receivingFacilityDoctor;
    private String treatingDoctor;
    private String treatingContactNo;

    /**
     * The history, medication and respiratory fields are all free text with no format enforced
     * here.
     */
    private String medicalHistory;

    private String premedicalHistory;
    private String currentMedications;
    private String respiratorySettings;
    /**
     * Primitive flag, so a new record reads false until it is set.
     */
    private boolean infectiousDisease;

    /**
     * Kept as text and shown unchanged in the list row; nothing here parses it.
     */
    private String flightDate;
    /**
     * Upload state that the list adapter compares with FA_DatabaseHandler.TO_BE_UPDATED_TO_SERVER
     * and UPDATED_TO_SERVER. Being an int, it starts at 0 on a new record.
     */
    private int updatedServer;
    /**
     * Must follow the dd/MM/yyyy HH:mm:ss pattern for updateDateComparator to order it; the list
     * row shows the stored text as is.
     */
    private String updateDate;
    /**
     * Shown in the list row as whoever last updated the record.
     */
    private String updateBy;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getProgressCount() {
        return progressCount;
    }

    public void setProgressCount(int progressCount) {
        this.progressCount = progressCount;
    }

    public String getReferringPersonContactNo() {
        return referringPersonContactNo;
    }

    public void setReferringPersonContactNo(String referringPersonContactNo) {
        this.referringPersonContactNo = referringPersonContactNo;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    /**
     * Sorts by newest update first, because the second argument's date is compared with the
     * first's. For two records updated on the same day at 09:00:00 and 10:00:00, compare returns a
     * positive value, so the 10:00:00 record comes first.
     */
    public static Comparator<PatientDetails> updateDateComparator
            = new Comparator<PatientDetails>() {
        @Override
        public int compare(PatientDetails patient1, PatientDetails patient2) {
            int result = 0;
            try {
                // A new formatter is built for each comparison. A date that does not follow this
                // pattern, or a null date, makes the parse throw.
                SimpleDateFormat format=new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                result = format.parse(patient2.getUpdateDate()).compareTo(format.parse(patient1.getUpdateDate()));
            }catch (Exception e){
                e.printStackTrace();
            }
            return result;
        }
    };

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getAge() {
        return age;
    }

    public void setReferringPerson(String referringPerson) {
        this.referringPerson = referringPerson;
    }

    public String getReferringPerson() {
        return referringPerson;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public String getContactNo() {
        return contactNo;
    }

    public String getSendingFacilityName() {
        return sendingFacilityName;
    }

    public void setSendingFacilityName(String sendingFacilityName) {
        this.sendingFacilityName = sendingFacilityName;
    }

    public String getSendingFacilityContactNo() {
        return sendingFacilityContactNo;
    }

    public void setSendingFacilityContactNo(String sendingFacilityContactNo) {
        this.sendingFacilityContactNo = sendingFacilityContactNo;
    }

    public String getSendingFacilityCity() {
        return sendingFacilityCity;
    }

    public void setSendingFacilityCity(String sendingFacilityCity) {
        this.sendingFacilityCity = sendingFacilityCity;
    }

    public String getSendingFacilityCountry() {
        return sendingFacilityCountry;
    }

    public void setSendingFacilityCountry(String sendingFacilityCountry) {
        this.sendingFacilityCountry = sendingFacilityCountry;
    }

    public String getReceivingFacilityHospital() {
        return receivingFacilityHospital;
    }

    public void setReceivingFacilityHospital(String receivingFacilityHospital) {
        this.receivingFacilityHospital = receivingFacilityHospital;
    }

    public String getReceivingFacilityContactNo() {
        return receivingFacilityContactNo;
    }

    public void setReceivingFacilityContactNo(String receivingFacilityContactNo) {
        this.receivingFacilityContactNo = receivingFacilityContactNo;
    }

    public String getReceivingFacilityDoctor() {
        return receivingFacilityDoctor;
    }

    public void setReceivingFacilityDoctor(String receivingFacilityDoctor) {
        this.receivingFacilityDoctor = receivingFacilityDoctor;
    }

    public String getTreatingDoctor() {
        return treatingDoctor;
    }

    public void setTreatingDoctor(String treatingDoctor) {
        this.treatingDoctor = treatingDoctor;
    }

    public String getTreatingContactNo() {
        return treatingContactNo;
    }

    public void setTreatingContactNo(String treatingContactNo) {
        this.treatingContactNo = treatingContactNo;
    }

    public String getMedicalHistory() {
        return medicalHistory;
    }

    public void setMedicalHistory(String medicalHistory) {
        this.medicalHistory = medicalHistory;
    }

    public String getPremedicalHistory() {
        return premedicalHistory;
    }

    public void setPremedicalHistory(String premedicalHistory) {
        this.premedicalHistory = premedicalHistory;
    }

    public String getCurrentMedications() {
        return currentMedications;
    }

    public void setCurrentMedications(String currentMedications) {
        this.currentMedications = currentMedications;
    }

    public String getRespiratorySettings() {
        return respiratorySettings;
    }

    public void setRespiratorySettings(String respiratorySettings) {
        this.respiratorySettings = respiratorySettings;
    }

    public boolean isInfectiousDisease() {
        return infectiousDisease;
    }

    public void setInfectiousDisease(boolean infectiousDisease) {
        this.infectiousDisease = infectiousDisease;
    }

    public int getUpdatedServer() {
        return updatedServer;
    }

    public void setUpdatedServer(int updatedServer) {
        this.updatedServer = updatedServer;
    }

    public String getFlightDate() {
        return flightDate;
    }

    public void setFlightDate(String flightDate) {
        this.flightDate = flightDate;
    }
}
