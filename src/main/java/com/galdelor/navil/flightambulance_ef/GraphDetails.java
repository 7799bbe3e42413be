/*
 * Holds one patient's graph data: the object id shared with the other detail records, a list of
 * ParameterDetails and an int server-update flag. It is Serializable.
 */
package com.galdelor.navil.flightambulance_ef;

import java.io.Serializable;
import java.util.ArrayList;

public class GraphDetails implements Serializable{

    private String objectId;
    private ArrayList<ParameterDetails> parameterList;
    private int updatedServer;

    public GraphDetails() {

        // The list starts empty rather than null, so a default row can be stored before any
        // parameter exists.
        parameterList = new ArrayList<>();
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public ArrayList<ParameterDetails> getParameterList() {
        return parameterList;
    }

    public void setParameterList(ArrayList<ParameterDetails> parameterList) {
        this.parameterList = parameterList;
    }

    public int getUpdatedServer() {
        return updatedServer;
    }

    public void setUpdatedServer(int updatedServer) {
        this.updatedServer = updatedServer;
    }
}
